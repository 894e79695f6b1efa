/*
 * On success passes a NextTaskLoader next task flow together with the policy number last used with
 * a driver's license.
 */
package si.ralrorel.triglavskoda.data.interfaces.sso.v2;

import si.ralrorel.triglavskoda.data.interfaces.BaseResponseCallback;
import si.ralrorel.triglavskoda.util.NextTaskLoader;

public interface OnNextTaskFlowCallback extends BaseResponseCallback {
    void onSuccess(NextTaskLoader.NextTaskFlow nextTaskFlow, String policyNumberLastUsedWithDriversLicense);

}
