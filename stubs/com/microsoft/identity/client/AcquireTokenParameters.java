// Stand-in for MSAL Android's AcquireTokenParameters (interactive sign-in); activity, scopes and prompt are taken and not needed here.
package com.microsoft.identity.client;

import android.app.Activity;

import java.util.List;

public class AcquireTokenParameters {
    private final String authority;
    private final AuthenticationCallback callback;

    AcquireTokenParameters(Builder builder) {
        authority = builder.authority;
        callback = builder.callback;
    }

    public String getAuthority() {
        return authority;
    }

    public AuthenticationCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private String authority;
        private AuthenticationCallback callback;

        public Builder startAuthorizationFromActivity(Activity activity) {
            return this;
        }

        public Builder fromAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            return this;
        }

        public Builder withPrompt(Prompt prompt) {
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenParameters build() {
            return new AcquireTokenParameters(this);
        }
    }
}
