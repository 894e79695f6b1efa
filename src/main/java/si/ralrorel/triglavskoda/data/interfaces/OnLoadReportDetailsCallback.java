/*
 * Delivers a report details response on success; failures come through the inherited failure
 * method.
 */
package si.ralrorel.triglavskoda.data.interfaces;

import si.ralrorel.triglavskoda.data.api.model.reports.details.ReportDetailsResponse;

public interface OnLoadReportDetailsCallback extends BaseResponseCallback {
    void onLoadReportDetailsSuccess(ReportDetailsResponse response);
}
