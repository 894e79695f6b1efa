/*
 * Holds the id given to a stored survey answer; as a primitive long it reads 0 when never set.
 */
package si.ralrorel.triglavskoda.data.api.model.surveyAnswers;

public class InsertSurveyAnswerResponse {
    private long surveyAnswerId;

    public long getSurveyAnswerId() {
        return surveyAnswerId;
    }

    public void setSurveyAnswerId(long surveyAnswerId) {
        this.surveyAnswerId = surveyAnswerId;
    }
}
