/*
 * Callback interface that hands a selected CarReportTypeEnum value onward.
 */
package si.ralrorel.triglavskoda.ui.listeners;

import si.ralrorel.triglavskoda.ui.enums.CarReportTypeEnum;

public interface ReportTypeListener {

    void onReportTypeSelected(CarReportTypeEnum carReportTypeEnum);

}
