package si.ralrorel.triglavskoda.data.api.model.offices;

import java.util.List;

/**
 * Answer of both office lists (insurer offices and contract repair services).
 */
public class GetOfficesResponse {
    private List<Office> officeList;

    public List<Office> getOfficeList() {
        return officeList;
    }

    public void setOfficeList(List<Office> officeList) {
        this.officeList = officeList;
    }
}
