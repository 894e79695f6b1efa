// Stand-in for the proxy interface Realm's annotation processor generates for SurveyAnswerRequest (io.realm): its field accessors.
package io.realm;

public interface si_ralrorel_triglavskoda_data_db_model_SurveyAnswerRequestRealmProxyInterface {
    public String realmGet$question1Answer();
    public void realmSet$question1Answer(String value);
    public String realmGet$question2Answer();
    public void realmSet$question2Answer(String value);
    public String realmGet$question3Answer();
    public void realmSet$question3Answer(String value);
    public String realmGet$question4Answer();
    public void realmSet$question4Answer(String value);
    public String realmGet$question5Answer();
    public void realmSet$question5Answer(String value);
    public int realmGet$reportId();
    public void realmSet$reportId(int value);
}
