// Stand-in for MSAL Android's PublicClientApplication (Azure AD B2C sign-in): signs in the account named by system property ralrorel.b2c.account, with a token from the server replacement.
package com.microsoft.identity.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.SkodeServer;

/**
 * Imitates MSAL's multiple-account client with no browser or network: an interactive sign-in takes
 * its e-mail from a system property, the account and a refresh-token expiry are kept in
 * SharedPreferences, and each access token comes from SkodeServer. Every callback is posted to the
 * main looper.
 */
public class PublicClientApplication implements IMultipleAccountPublicClientApplication {
    /** The e-mail of the account an interactive sign-in signs in; unset means the user cancels. */
    public static final String ACCOUNT_PROPERTY = "ralrorel.b2c.account";
    /** The e-mail of an account whose user picks "Forgot your password?" on the sign-in page (B2C answers AADB2C90118). */
    public static final String FORGOT_PASSWORD_PROPERTY = "ralrorel.b2c.forgotPassword";
    /** B2C's default refresh token lifetime: a cached sign-in not used for this long needs the user again. */
    private static final long REFRESH_TOKEN_LIFETIME_MILLIS = 14L * 24 * 60 * 60 * 1000;
    /** The SharedPreferences file of the cache, and its key of the time (System.currentTimeMillis) the refresh token expires. */
    public static final String CACHE = "com.microsoft.identity.client.account_credential_cache";
    public static final String REFRESH_TOKEN_EXPIRES = "refreshTokenExpiresOn";

    /** The signed-in account is kept on the device, as MSAL's token cache is. */
    private final SharedPreferences cache;

    private PublicClientApplication(Context context) {
        cache = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
    }

    public static void createMultipleAccountPublicClientApplication(Context context, int configFileResourceId,
            IPublicClientApplication.IMultipleAccountApplicationCreatedListener listener) {
        try (InputStream config = context.getResources().openRawResource(configFileResourceId)) {
            // Only the resource's presence is checked. Unlike MSAL, the configuration's contents
            // are never parsed or applied.
            config.read();
        } catch (Resources.NotFoundException | IOException e) {
            main().post(() -> listener.onError(new MsalClientException("invalid_parameter", "configuration file not found: " + e)));
            return;
        }
        PublicClientApplication application = new PublicClientApplication(context.getApplicationContext());
        main().post(() -> listener.onCreated(application));
    }

    @Override
    public void acquireToken(AcquireTokenParameters parameters) {
        // Unlike MSAL, no sign-in page is shown. An unset or blank property answers onCancel.
        String email = System.getProperty(ACCOUNT_PROPERTY);
        AuthenticationCallback callback = parameters.getCallback();
        if (email == null || email.trim().isEmpty()) {
            main().post(callback::onCancel);
            return;
        }
        if (email.trim().equalsIgnoreCase(System.getProperty(FORGOT_PASSWORD_PROPERTY))
                && String.valueOf(parameters.getAuthority()).contains("signup_signin")) {
            main().post(() -> callback.onError(new MsalServiceException("access_denied",
                    "AADB2C90118: The user has forgotten their password.")));
            return;
        }
        // The user leaves the sign-in page after the calling code has run on; the account is cached then.
        main().post(() -> {
            cache.edit().putString("username", email.trim()).putString("authority", parameters.getAuthority()).apply();
            keepRefreshToken();
            callback.onSuccess(result(signedInAccount()));
        });
    }

    private void keepRefreshToken() {
        cache.edit().putLong(REFRESH_TOKEN_EXPIRES, System.currentTimeMillis() + REFRESH_TOKEN_LIFETIME_MILLIS).apply();
    }

    @Override
    public void acquireTokenSilentAsync(AcquireTokenSilentParameters parameters) {
        acquireTokenSilent(parameters.getAccount(), parameters.getCallback());
    }

    @Override
    public void acquireTokenSilentAsync(String[] scopes, IAccount account, String authority, SilentAuthenticationCallback callback) {
        acquireTokenSilent(account, callback);
    }

    private void acquireTokenSilent(IAccount account, SilentAuthenticationCallback callback) {
        B2cAccount signedIn = signedInAccount();
        // Unlike MSAL, scopes and authority are ignored. Only the one cached account decides the
        // outcome.
        if (signedIn == null || account == null || !signedIn.getId().equals(account.getId())) {
            main().post(() -> callback.onError(new MsalUiRequiredException(MsalUiRequiredException.NO_ACCOUNT_FOUND,
                    "No signed-in account; an interactive sign-in is needed.")));
            return;
        }
        if (cache.getLong(REFRESH_TOKEN_EXPIRES, 0) < System.currentTimeMillis()) {
            main().post(() -> callback.onError(new MsalUiRequiredException(MsalUiRequiredException.INVALID_GRANT,
                    "AADB2C90080: The provided grant has expired. Please re-authenticate and try again.")));
            return;
        }
        // Each silent success moves the expiry 14 days past now, so the sign-in lapses only after
        // 14 days without use.
        keepRefreshToken();
        main().post(() -> callback.onSuccess(result(signedIn)));
    }

    @Override
    public void getAccounts(LoadAccountsCallback callback) {
        B2cAccount signedIn = signedInAccount();
        List<IAccount> accounts = signedIn == null ? Collections.emptyList() : Collections.singletonList(signedIn);
        main().post(() -> callback.onTaskCompleted(accounts));
    }

    @Override
    public void removeAccount(IAccount account, RemoveAccountCallback callback) {
        B2cAccount signedIn = signedInAccount();
        if (signedIn != null && account != null && signedIn.getId().equals(account.getId())) {
            cache.edit().clear().apply();
        }
        main().post(callback::onRemoved);
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private B2cAccount signedInAccount() {
        String email = cache.getString("username", null);
        return email == null ? null : new B2cAccount(email, cache.getString("authority", null));
    }

    private static IAuthenticationResult result(B2cAccount account) {
        String token = SkodeServer.issueB2cToken(account.getUsername());
        return new IAuthenticationResult() {
            @Override
            public String getAccessToken() {
                return token;
            }

            @Override
            public IAccount getAccount() {
                return account;
            }
        };
    }

    private static final class B2cAccount implements IAccount {
        private final String email;
        private final String authority;

        B2cAccount(String email, String authority) {
            this.email = email;
            this.authority = authority;
        }

        @Override
        public String getId() {
            // The id is a name-based UUID of the lower-cased e-mail, not a B2C object id, so the
            // same e-mail in any case always gets the same id.
            return UUID.nameUUIDFromBytes(email.toLowerCase().getBytes(StandardCharsets.UTF_8)).toString();
        }

        @Override
        public String getUsername() {
            return email;
        }

        @Override
        public String getAuthority() {
            return authority;
        }

        /** name and emails hold the e-mail; tfp is the B2C policy, the authority's last path segment. */
        @Override
        public Map<String, ?> getClaims() {
            Map<String, Object> claims = new HashMap<>();
            claims.put("oid", getId());
            claims.put("name", email);
            claims.put("emails", Arrays.asList(email));
            String policy = authority == null ? null : Uri.parse(authority).getLastPathSegment();
            if (policy != null) {
                claims.put("tfp", policy);
            }
            return claims;
        }
    }
}
