/*
 * Wraps a list of reports; unlike ReportsListEvent, the list reference can be swapped later
 * through setReports.
 */
package si.ralrorel.triglavskoda.ui.common.events;

import java.util.List;

import si.ralrorel.triglavskoda.data.api.model.reports.Report;

public class ReportsEvent {

    private List<Report> reports;

    public ReportsEvent(List<Report> reports) {
        this.reports = reports;
    }

    public List<Report> getReports() {
        return reports;
    }

    public void setReports(List<Report> reports) {
        this.reports = reports;
    }
}
