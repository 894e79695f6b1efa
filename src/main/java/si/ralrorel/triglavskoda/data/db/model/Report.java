/*
 * Stores one report form keyed by its report type, with a type label, a flag for showing all steps
 * and an ordered list of FormStep entries. Public accessors delegate to the realmGet$/realmSet$
 * pair so a Realm proxy can back them with a database row.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.si_ralrorel_triglavskoda_data_db_model_ReportRealmProxyInterface;
import io.realm.RealmList;

public class Report extends RealmObject implements si_ralrorel_triglavskoda_data_db_model_ReportRealmProxyInterface {

    private String carReportTypeEnum;
    /**
     * Primary key, so each reportType value identifies at most one stored Report, and saving
     * another Report with the same type addresses the same row.
     */
    @PrimaryKey
    private String reportType;
    private boolean showAllSteps;
    private RealmList<FormStep> formSteps;

    public Report() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Runs after the context injection. A new instance therefore starts with an empty,
        // non-null step list and showAllSteps set to true, rather than the Java defaults of null
        // and false.
        realmSet$formSteps(new RealmList<>());
        realmSet$showAllSteps(true);
    }

    public String getCarReportTypeEnum() {
        return realmGet$carReportTypeEnum();
    }

    public RealmList<FormStep> getFormSteps() {
        return realmGet$formSteps();
    }

    public String getReportType() {
        return realmGet$reportType();
    }

    public boolean isShowAllSteps() {
        return realmGet$showAllSteps();
    }

    public void setCarReportTypeEnum(String carReportTypeEnum) {
        realmSet$carReportTypeEnum(carReportTypeEnum);
    }

    public void setFormSteps(RealmList<FormStep> formSteps) {
        realmSet$formSteps(formSteps);
    }

    public void setReportType(String reportType) {
        realmSet$reportType(reportType);
    }

    public void setShowAllSteps(boolean showAllSteps) {
        realmSet$showAllSteps(showAllSteps);
    }

    @Override
    public String realmGet$carReportTypeEnum() {
        return carReportTypeEnum;
    }

    /**
     * Raw RealmList as the proxy interface requires; getFormSteps treats it as
     * RealmList<FormStep>.
     */
    @Override
    public RealmList realmGet$formSteps() {
        return formSteps;
    }

    @Override
    public String realmGet$reportType() {
        return reportType;
    }

    @Override
    public boolean realmGet$showAllSteps() {
        return showAllSteps;
    }

    @Override
    public void realmSet$carReportTypeEnum(String carReportTypeEnum) {
        this.carReportTypeEnum = carReportTypeEnum;
    }

    @Override
    public void realmSet$formSteps(RealmList formSteps) {
        this.formSteps = formSteps;
    }

    @Override
    public void realmSet$reportType(String reportType) {
        this.reportType = reportType;
    }

    @Override
    public void realmSet$showAllSteps(boolean showAllSteps) {
        this.showAllSteps = showAllSteps;
    }
}
