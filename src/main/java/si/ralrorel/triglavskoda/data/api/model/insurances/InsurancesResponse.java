/*
 * Response wrapper carrying a service-call status next to a list of Insurance entries; the two are
 * set independently, so a caller checks the status before relying on the list.
 */
package si.ralrorel.triglavskoda.data.api.model.insurances;

import java.util.List;

import si.ralrorel.triglavskoda.data.enums.ServiceCallStatusEnum;

public class InsurancesResponse {
    private ServiceCallStatusEnum status;
    private List<Insurance> data;

    public List<Insurance> getData() {
        return data;
    }

    public ServiceCallStatusEnum getStatus() {
        return status;
    }

    public void setData(List<Insurance> data) {
        this.data = data;
    }

    public void setStatus(ServiceCallStatusEnum status) {
        this.status = status;
    }
}
