// Stand-in for MSAL Android's MsalClientException.
package com.microsoft.identity.client.exception;

public final class MsalClientException extends MsalException {
    public MsalClientException(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
