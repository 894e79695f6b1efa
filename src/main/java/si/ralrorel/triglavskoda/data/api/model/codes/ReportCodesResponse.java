/*
 * Response wrapper holding a list of report codes, stored and returned as given and null until
 * set.
 */
package si.ralrorel.triglavskoda.data.api.model.codes;

import java.util.List;

public class ReportCodesResponse {

    private List<ReportCode> codes;

    public List<ReportCode> getCodes() {
        return codes;
    }

    public void setCodes(List<ReportCode> codes) {
        this.codes = codes;
    }


}
