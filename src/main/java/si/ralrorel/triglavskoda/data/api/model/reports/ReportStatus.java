/*
 * One entry in a report's status list: a LastStatusEnum value with the time it changed, both boxed
 * and null until set.
 */
package si.ralrorel.triglavskoda.data.api.model.reports;

import si.ralrorel.triglavskoda.data.enums.LastStatusEnum;

public class ReportStatus {
    private LastStatusEnum reportStatusEnum;
    private Long lastChanged;

    public Long getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(Long lastChanged) {
        this.lastChanged = lastChanged;
    }

    public LastStatusEnum getReportStatusEnum() {
        return reportStatusEnum;
    }

    public void setReportStatusEnum(LastStatusEnum reportStatusEnum) {
        this.reportStatusEnum = reportStatusEnum;
    }
}
