/*
 * Carries the payload for submitting a survey: the id of the report it belongs to and five answer
 * strings, one per question, set through the constructor or the setters. Nothing is validated, so
 * any field, including the report id, may be null.
 */
package si.ralrorel.triglavskoda.data.api.model.surveyAnswers;

public class InsertSurveyAnswerRequest {
    private Integer reportId;
    private String question1Answer;
    private String question2Answer;
    private String question3Answer;
    private String question4Answer;
    private String question5Answer;

    /**
     * Takes the answers in question order. All five share the type String, so swapping two
     * arguments files an answer under the wrong question without any error.
     */
    public InsertSurveyAnswerRequest(Integer reportId, String question1Answer, String question2Answer, String question3Answer, String question4Answer, String question5Answer) {
        this.reportId = reportId;
        this.question1Answer = question1Answer;
        this.question2Answer = question2Answer;
        this.question3Answer = question3Answer;
        this.question4Answer = question4Answer;
        this.question5Answer = question5Answer;
    }

    public String getQuestion1Answer() {
        return question1Answer;
    }

    public String getQuestion2Answer() {
        return question2Answer;
    }

    public String getQuestion3Answer() {
        return question3Answer;
    }

    public String getQuestion4Answer() {
        return question4Answer;
    }

    public String getQuestion5Answer() {
        return question5Answer;
    }

    /**
     * Boxed Integer, so an unset report id stays null rather than becoming 0.
     */
    public Integer getReportId() {
        return reportId;
    }

    public void setQuestion1Answer(String question1Answer) {
        this.question1Answer = question1Answer;
    }

    public void setQuestion2Answer(String question2Answer) {
        this.question2Answer = question2Answer;
    }

    public void setQuestion3Answer(String question3Answer) {
        this.question3Answer = question3Answer;
    }

    public void setQuestion4Answer(String question4Answer) {
        this.question4Answer = question4Answer;
    }

    public void setQuestion5Answer(String question5Answer) {
        this.question5Answer = question5Answer;
    }

    public void setReportId(Integer reportId) {
        this.reportId = reportId;
    }
}
