// Stand-in for MSAL Android's AuthenticationCallback.
package com.microsoft.identity.client;

public interface AuthenticationCallback extends SilentAuthenticationCallback {
    void onCancel();
}
