/*
 * Delivers the next task data on success; failures come through the failure method inherited from
 * the base callback.
 */
package si.ralrorel.triglavskoda.data.interfaces.sso.v2;

import si.ralrorel.triglavskoda.data.api.model.sso.v2.response.NextTask;
import si.ralrorel.triglavskoda.data.interfaces.BaseResponseCallback;

public interface OnNextTaskCallback extends BaseResponseCallback {

    void onSuccess(NextTask nextTaskData);
}
