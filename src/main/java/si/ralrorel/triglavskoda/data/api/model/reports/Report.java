/*
 * Data holder for one report as exchanged with the API: identifiers, policy number, location,
 * cause, type and subtype, a current status with its change time, and a list of status entries. It
 * carries no logic, only getters and setters, and causeDescription has only a getter.
 */
package si.ralrorel.triglavskoda.data.api.model.reports;

import java.util.List;

import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.LastStatusEnum;
import si.ralrorel.triglavskoda.data.enums.ReportInsuranceTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;

public class Report {
    /**
     * Boxed Long, so it stays null until a change time is set.
     */
    private Long lastChanged;
    private ReportInsuranceTypeEnum reportInsuranceTypeEnum;
    private String locationAddress;
    /**
     * Current status only; reportStatuses holds the list of status entries, each with its own
     * change time.
     */
    private LastStatusEnum lastStatus;
    /**
     * id and ztReportId are separate identifiers, both boxed Integers that stay null until set.
     */
    private Integer id;
    private Integer ztReportId;
    private String policyNumber;
    private ReportTypeApiEnum reportType;
    /**
     * ReportsRequest sends lists of strings under the plural of this name, so this per-report
     * value is what such a request refers to.
     */
    private String clientRequestToken;
    /**
     * Latitude and longitude are boxed Doubles, so a report without coordinates holds null rather
     * than 0.0, and unboxing such a value throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private String causeDescription;
    /**
     * Same enum type that ReportCode produces from its claimReportType string.
     */
    private ClaimReportTypeEnum reportSubtype;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it alter
     * this report.
     */
    private List<ReportStatus> reportStatuses;

    public String getCauseDescription() {
        return causeDescription;
    }

    public String getClientRequestToken() {
        return clientRequestToken;
    }

    public Integer getId() {
        return id;
    }

    public Long getLastChanged() {
        return lastChanged;
    }

    public LastStatusEnum getLastStatus() {
        return lastStatus;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public ReportInsuranceTypeEnum getReportInsuranceTypeEnum() {
        return reportInsuranceTypeEnum;
    }

    public ClaimReportTypeEnum getReportSubtype() {
        return reportSubtype;
    }

    public ReportTypeApiEnum getReportType() {
        return reportType;
    }

    public Integer getZtReportId() {
        return ztReportId;
    }

    public void setClientRequestToken(String clientRequestToken) {
        this.clientRequestToken = clientRequestToken;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastChanged(Long lastChanged) {
        this.lastChanged = lastChanged;
    }

    public void setLastStatus(LastStatusEnum lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setReportInsuranceTypeEnum(ReportInsuranceTypeEnum reportInsuranceTypeEnum) {
        this.reportInsuranceTypeEnum = reportInsuranceTypeEnum;
    }

    public void setReportSubtype(ClaimReportTypeEnum reportSubtype) {
        this.reportSubtype = reportSubtype;
    }

    public void setReportType(ReportTypeApiEnum reportType) {
        this.reportType = reportType;
    }

    public void setZtReportId(Integer ztReportId) {
        this.ztReportId = ztReportId;
    }

    public List<ReportStatus> getReportStatuses() {
        return reportStatuses;
    }

    public void setReportStatuses(List<ReportStatus> reportStatuses) {
        this.reportStatuses = reportStatuses;
    }
}
