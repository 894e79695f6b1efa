/*
 * Hands back the insert claim proxy response on success; failures come through the inherited hook.
 */
package si.ralrorel.triglavskoda.data.interfaces;

import si.ralrorel.triglavskoda.data.api.model.claim.InsertClaimProxyResponse;

public interface OnSendClaimCallback extends BaseResponseCallback {

    void onSuccess(InsertClaimProxyResponse response);

}
