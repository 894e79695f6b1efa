/*
 * Realm record noting which specific report type was last edited under a general report type, and
 * when. Both enums are held as name strings and turned back into enums by valueOf in the getters.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.util.TimeConstants;

public class LastEditedReport extends RealmObject {
    /**
     * The general type name is the primary key, so Realm holds at most one record per general
     * report type.
     */
    @PrimaryKey
    private String generalReportTypeEnum;
    private String specificReportTypeEnum;
    private long lastModifiedTimestamp;

    public LastEditedReport() {
    }

    /**
     * Stamps the current wall-clock time in milliseconds; the no-argument constructor leaves both
     * names null, so the enum getters throw NullPointerException until they are set.
     */
    public LastEditedReport(ReportTypeApiEnum reportTypeApiEnum, ReportTypeEnum reportTypeEnum) {
        this.generalReportTypeEnum = reportTypeApiEnum.name();
        this.specificReportTypeEnum = reportTypeEnum.name();
        this.lastModifiedTimestamp = System.currentTimeMillis();
    }

    public ReportTypeApiEnum getGeneralReportTypeEnum() {
        return ReportTypeApiEnum.valueOf(generalReportTypeEnum);
    }

    public void setGeneralReportTypeEnum(ReportTypeApiEnum generalReportTypeEnum) {
        this.generalReportTypeEnum = generalReportTypeEnum.name();
    }

    public ReportTypeEnum getSpecificReportTypeEnum() {
        return ReportTypeEnum.valueOf(specificReportTypeEnum);
    }

    public void setSpecificReportTypeEnum(ReportTypeEnum specificReportTypeEnum) {
        this.specificReportTypeEnum = specificReportTypeEnum.name();
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }

    public void setLastModifiedTimestamp(long lastModifiedTimestamp) {
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    /**
     * The comparison is strict: for a record stamped at time T this is false at exactly T plus
     * ONE_DAY_MILLIS and true one millisecond later.
     */
    public boolean shouldDeleteData() {
        return this.getLastModifiedTimestamp() + TimeConstants.ONE_DAY_MILLIS < System.currentTimeMillis();
    }
}
