/*
 * Response wrapper pairing a service-call status with a ProfileData object, reusing that type from
 * the db model package rather than a separate API type.
 */
package si.ralrorel.triglavskoda.data.api.model.profile;

import si.ralrorel.triglavskoda.data.db.model.ProfileData;
import si.ralrorel.triglavskoda.data.enums.ServiceCallStatusEnum;

public class ProfileResponse {
    private ServiceCallStatusEnum status;
    private ProfileData data;

    public ProfileData getData() {
        return data;
    }

    public ServiceCallStatusEnum getStatus() {
        return status;
    }

    public void setData(ProfileData data) {
        this.data = data;
    }

    public void setStatus(ServiceCallStatusEnum status) {
        this.status = status;
    }
}
