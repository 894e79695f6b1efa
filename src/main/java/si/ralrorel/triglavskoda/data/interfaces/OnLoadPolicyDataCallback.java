/*
 * Delivers a policy data response on success; failures come through the inherited hook.
 */
package si.ralrorel.triglavskoda.data.interfaces;

import si.ralrorel.triglavskoda.data.api.model.policyData.PolicyDataResponse;

public interface OnLoadPolicyDataCallback extends BaseResponseCallback {
    void onLoadPolicyDataSuccess(PolicyDataResponse policyData);
}
