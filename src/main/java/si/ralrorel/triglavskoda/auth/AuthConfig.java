package si.ralrorel.triglavskoda.auth;

import java.util.Collections;
import java.util.List;

/**
 * Azure AD B2C settings of the MSAL calls. The authorities must match those listed in
 * res/raw/auth_config_single_account.json.
 */
public class AuthConfig {
    private static final String AUTHORITY_URL = "https://login.insurer.example/tfp/insurer.example/%s/";
    private static final List<String> SCOPES = Collections.singletonList("https://insurer.example/login-api/user_impersonation");

    /**
     * The authority of one B2C policy (user flow), e.g. B2C_1_itriglav3_signup_signin.
     */
    public static String getAuthority(String policyName) {
        return String.format(AUTHORITY_URL, policyName);
    }

    public static List<String> getScopes() {
        return SCOPES;
    }
}
