package si.ralrorel.triglavskoda.auth;

import com.microsoft.identity.client.AcquireTokenSilentParameters;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One B2C user. MSAL keeps a separate IAccount for every policy the user has signed in with
 * (sign-in, password reset); they share the user's object id ("oid" claim).
 */
public class MsalAccountWrapper {
    private final List<IAccount> accounts = new ArrayList<>();

    /**
     * Groups MSAL's accounts by user, in the order MSAL lists them. Null for a null list.
     */
    public static List<MsalAccountWrapper> fromAccounts(List<IAccount> accounts) {
        if (accounts == null) {
            return null;
        }
        Map<String, MsalAccountWrapper> users = new LinkedHashMap<>();
        for (IAccount account : accounts) {
            Object oid = account.getClaims() != null ? account.getClaims().get("oid") : null;
            String key = oid != null ? oid.toString() : account.getId();
            MsalAccountWrapper user = users.get(key);
            if (user == null) {
                user = new MsalAccountWrapper();
                users.put(key, user);
            }
            user.accounts.add(account);
        }
        return new ArrayList<>(users.values());
    }

    /**
     * Silent token for the policy, with the account signed in under it (else the first one).
     */
    public void acquireTokenSilent(IMultipleAccountPublicClientApplication application, String policyName,
                                   List<String> scopes, SilentAuthenticationCallback callback) {
        IAccount account = accounts.get(0);
        for (IAccount candidate : accounts) {
            if (candidate.getAuthority() != null
                    && candidate.getAuthority().toLowerCase(Locale.ROOT).contains(policyName.toLowerCase(Locale.ROOT))) {
                account = candidate;
                break;
            }
        }
        application.acquireTokenSilentAsync(new AcquireTokenSilentParameters.Builder()
                .fromAuthority(AuthConfig.getAuthority(policyName))
                .forAccount(account)
                .withScopes(scopes)
                .withCallback(callback)
                .build());
    }

    /**
     * Removes every account of this user, one after the other; the callback hears once.
     */
    public void removeAccount(IMultipleAccountPublicClientApplication application,
                              IMultipleAccountPublicClientApplication.RemoveAccountCallback callback) {
        removeFrom(0, application, callback);
    }

    private void removeFrom(final int index, final IMultipleAccountPublicClientApplication application,
                            final IMultipleAccountPublicClientApplication.RemoveAccountCallback callback) {
        if (index >= accounts.size()) {
            if (callback != null) {
                callback.onRemoved();
            }
            return;
        }
        application.removeAccount(accounts.get(index), new IMultipleAccountPublicClientApplication.RemoveAccountCallback() {
            @Override
            public void onRemoved() {
                removeFrom(index + 1, application, callback);
            }

            @Override
            public void onError(MsalException exception) {
                if (callback != null) {
                    callback.onError(exception);
                }
            }
        });
    }
}
