package si.ralrorel.triglavskoda.data.api.model.reports;

import java.util.List;

/**
 * Answer of the reports list: the claims and assistance requests the caller may see.
 */
public class ReportsResponse {
    private List<Report> reports;

    public List<Report> getReports() {
        return reports;
    }

    public void setReports(List<Report> reports) {
        this.reports = reports;
    }
}
