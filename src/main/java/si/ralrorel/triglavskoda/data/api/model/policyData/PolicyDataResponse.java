/*
 * Response body describing one policy: its number, owner title and car brand, plus a list of
 * KeyValuePairWrapper entries with further policy details.
 */
package si.ralrorel.triglavskoda.data.api.model.policyData;

import java.util.List;

public class PolicyDataResponse {

    private String policyNumber;
    private String policyOwnerTitle;
    private String carBrand;
    /**
     * Further details are held as a list of key-value wrappers rather than as fixed fields, so
     * another detail needs no new member here; the order is the order of the list as given.
     */
    private List<KeyValuePairWrapper> policyData;

    public String getCarBrand() {
        return carBrand;
    }

    public List<KeyValuePairWrapper> getPolicyData() {
        return policyData;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public String getPolicyOwnerTitle() {
        return policyOwnerTitle;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setPolicyData(List<KeyValuePairWrapper> policyData) {
        this.policyData = policyData;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setPolicyOwnerTitle(String policyOwnerTitle) {
        this.policyOwnerTitle = policyOwnerTitle;
    }
}
