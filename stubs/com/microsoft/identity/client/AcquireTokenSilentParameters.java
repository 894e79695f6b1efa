// Stand-in for MSAL Android's AcquireTokenSilentParameters; authority and scopes are taken and not needed here.
package com.microsoft.identity.client;

import java.util.List;

public class AcquireTokenSilentParameters {
    private final IAccount account;
    private final SilentAuthenticationCallback callback;

    AcquireTokenSilentParameters(Builder builder) {
        account = builder.account;
        callback = builder.callback;
    }

    public IAccount getAccount() {
        return account;
    }

    public SilentAuthenticationCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private IAccount account;
        private SilentAuthenticationCallback callback;

        public Builder forAccount(IAccount account) {
            this.account = account;
            return this;
        }

        public Builder fromAuthority(String authority) {
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            return this;
        }

        public Builder withCallback(SilentAuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenSilentParameters build() {
            return new AcquireTokenSilentParameters(this);
        }
    }
}
