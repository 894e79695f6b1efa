// Stand-in for MSAL Android's MsalUiRequiredException.
package com.microsoft.identity.client.exception;

public final class MsalUiRequiredException extends MsalException {
    public static final String NO_ACCOUNT_FOUND = "no_account_found";
    public static final String INVALID_GRANT = "invalid_grant";

    public MsalUiRequiredException(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
