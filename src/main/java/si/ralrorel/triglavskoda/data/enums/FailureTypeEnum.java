/*
 * Kinds of failed requests, each bound to an Android string resource that getErrorMessageResId
 * returns for showing to the user. Some messages are shared: REQUEST_ERROR, NO_DATA and
 * USER_CANCELED all return general_api_request_error. Callers that must tell these apart should
 * compare the constant itself, not the message id.
 */
package si.ralrorel.triglavskoda.data.enums;

import si.ralrorel.triglavskoda.R;

public enum FailureTypeEnum {
    NO_INTERNET(R.string.general_no_network_error),
    REQUEST_ERROR(R.string.general_api_request_error),
    USER_CREDENTIALS(R.string.login_error_authorization),
    NO_DATA(R.string.general_api_request_error),
    POLICY_WRONG(R.string.validation_policy_check),
    NOT_FOUND(R.string.general_not_found_error),
    RESOURCE_LOCKED(R.string.general_resource_locked_error),
    POLICY_LOCKED(R.string.general_api_locked_resource),
    WEB_LOGIN_NEEDED(R.string.general_web_login_needed),
    EXTRA_IDENTITY_PROOFING(R.string.general_extra_identity_proofing),
    UNAUTHORIZED(R.string.general_unauthorized),
    USER_CANCELED(R.string.general_api_request_error),
    USER_IS_UNAUTHORIZED(R.string.general_unauthorized_error),
    INTERNET_NOT_ENABLED(R.string.general_no_network_error_short);

    /**
     * Set once in the constructor and never changed afterwards.
     */
    private int errorMessageResId;

    FailureTypeEnum(final int errorMessageResId) {
        this.errorMessageResId = errorMessageResId;
    }

    public int getErrorMessageResId() {
        return errorMessageResId;
    }
}
