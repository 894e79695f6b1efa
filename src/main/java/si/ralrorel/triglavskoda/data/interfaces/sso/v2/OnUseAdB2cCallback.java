/*
 * Delivers the boxed enabled flag on success; failures come through the inherited hook.
 */
package si.ralrorel.triglavskoda.data.interfaces.sso.v2;

import si.ralrorel.triglavskoda.data.interfaces.BaseResponseCallback;

public interface OnUseAdB2cCallback extends BaseResponseCallback {

    void onSuccess(Boolean adB2cEnabled);

}
