// Stand-in for MSAL Android's IAuthenticationResult.
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    String getAccessToken();

    IAccount getAccount();
}
