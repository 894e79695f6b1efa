// Stand-in for MSAL Android's IAccount.
package com.microsoft.identity.client;

import java.util.Map;

public interface IAccount {
    String getId();

    String getUsername();

    String getAuthority();

    Map<String, ?> getClaims();
}
