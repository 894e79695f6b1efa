/*
 * Reports either the result list or a failure type through its own two methods, rather than
 * extending the shared failure callback.
 */
package si.ralrorel.triglavskoda.data.interfaces;

import java.util.List;

import si.ralrorel.triglavskoda.data.api.model.reports.Report;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;

public interface OnLoadReportsCallback {
    void onLoadReportsSuccess(List<Report> result);

    void onLoadReportsFailure(FailureTypeEnum failureType);
}
