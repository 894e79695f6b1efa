/*
 * Delivers the list of terms on success; failures arrive through the failure method inherited from
 * the base callback.
 */
package si.ralrorel.triglavskoda.data.interfaces.sso.v2;

import java.util.List;

import si.ralrorel.triglavskoda.data.api.model.sso.v2.response.AdTerms;
import si.ralrorel.triglavskoda.data.interfaces.BaseResponseCallback;

public interface OnTermsCallback extends BaseResponseCallback {
    void onSuccess(List<AdTerms> terms);
}
