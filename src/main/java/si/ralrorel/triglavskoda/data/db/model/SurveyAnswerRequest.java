/*
 * Stores up to five survey answers as strings, together with the id of the report they belong to,
 * as a Realm object keyed by that id. Each getter and setter goes through the realmGet$/realmSet$
 * accessor of the same field, so a Realm proxy can serve the values from its row. Answers are not
 * validated or combined here, and any of them may be null.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.si_ralrorel_triglavskoda_data_db_model_SurveyAnswerRequestRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class SurveyAnswerRequest extends RealmObject implements si_ralrorel_triglavskoda_data_db_model_SurveyAnswerRequestRealmProxyInterface{

    private String question1Answer;
    private String question2Answer;
    private String question3Answer;
    private String question4Answer;
    private String question5Answer;
    /**
     * Primary key held as a primitive int, so a new instance has reportId 0 until setReportId is
     * called. Two requests with the same reportId address the same stored row, so one report holds
     * at most one set of answers.
     */
    @PrimaryKey
    private int reportId;

    /**
     * Only a proxy instance has its context injected here; a plain instance keeps its values in
     * its fields, starting with null answers and reportId 0.
     */
    public SurveyAnswerRequest() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getQuestion1Answer() {
        return realmGet$question1Answer();
    }

    public String getQuestion2Answer() {
        return realmGet$question2Answer();
    }

    public String getQuestion3Answer() {
        return realmGet$question3Answer();
    }

    public String getQuestion4Answer() {
        return realmGet$question4Answer();
    }

    public String getQuestion5Answer() {
        return realmGet$question5Answer();
    }

    public int getReportId() {
        return realmGet$reportId();
    }

    public void setQuestion1Answer(String question1Answer) {
        realmSet$question1Answer(question1Answer);
    }

    public void setQuestion2Answer(String question2Answer) {
        realmSet$question2Answer(question2Answer);
    }

    public void setQuestion3Answer(String question3Answer) {
        realmSet$question3Answer(question3Answer);
    }

    public void setQuestion4Answer(String question4Answer) {
        realmSet$question4Answer(question4Answer);
    }

    public void setQuestion5Answer(String question5Answer) {
        realmSet$question5Answer(question5Answer);
    }

    /**
     * Realm rejects changes to the primary key of an object that is already stored, so this works
     * only on unmanaged instances.
     */
    public void setReportId(int reportId) {
        realmSet$reportId(reportId);
    }

    @Override
    public String realmGet$question1Answer() {
        return question1Answer;
    }

    @Override
    public String realmGet$question2Answer() {
        return question2Answer;
    }

    @Override
    public String realmGet$question3Answer() {
        return question3Answer;
    }

    @Override
    public String realmGet$question4Answer() {
        return question4Answer;
    }

    @Override
    public String realmGet$question5Answer() {
        return question5Answer;
    }

    @Override
    public int realmGet$reportId() {
        return reportId;
    }

    @Override
    public void realmSet$question1Answer(String question1Answer) {
        this.question1Answer = question1Answer;
    }

    @Override
    public void realmSet$question2Answer(String question2Answer) {
        this.question2Answer = question2Answer;
    }

    @Override
    public void realmSet$question3Answer(String question3Answer) {
        this.question3Answer = question3Answer;
    }

    @Override
    public void realmSet$question4Answer(String question4Answer) {
        this.question4Answer = question4Answer;
    }

    @Override
    public void realmSet$question5Answer(String question5Answer) {
        this.question5Answer = question5Answer;
    }

    @Override
    public void realmSet$reportId(int reportId) {
        this.reportId = reportId;
    }
}
