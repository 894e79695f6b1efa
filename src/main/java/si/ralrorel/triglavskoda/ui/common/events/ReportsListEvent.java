/*
 * Wraps a list of reports fixed at construction; the reference is stored as given and only read
 * afterwards.
 */
package si.ralrorel.triglavskoda.ui.common.events;

import java.util.List;

import si.ralrorel.triglavskoda.data.api.model.reports.Report;

public class ReportsListEvent {

    private List<Report> reports;

    public ReportsListEvent(List<Report> reports) {
        this.reports = reports;
    }

    public List<Report> getReports() {
        return reports;
    }
}
