// Stand-in for the proxy interface Realm's annotation processor generates for Report (io.realm): its field accessors.
package io.realm;

public interface si_ralrorel_triglavskoda_data_db_model_ReportRealmProxyInterface {
    public String realmGet$carReportTypeEnum();
    public void realmSet$carReportTypeEnum(String value);
    public String realmGet$reportType();
    public void realmSet$reportType(String value);
    public boolean realmGet$showAllSteps();
    public void realmSet$showAllSteps(boolean value);
    public RealmList<si.ralrorel.triglavskoda.data.db.model.FormStep> realmGet$formSteps();
    public void realmSet$formSteps(RealmList<si.ralrorel.triglavskoda.data.db.model.FormStep> value);
}
