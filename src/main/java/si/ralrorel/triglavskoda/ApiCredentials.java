package si.ralrorel.triglavskoda;

/**
 * The app's client credentials at the insurer's SSO server (also known to the server replacement)
 * and the settings of util.KeyDerivation. Placeholder values: the real ones are not in the tree.
 */
public class ApiCredentials {
    /**
     * Sent as the X-Client-Id / X-Client-Secret headers on sso-web/oauth/ calls.
     */
    public static final String clientId = "skoda-android";
    public static final String clientSecret = "skoda-android-secret";

    /**
     * Sent as the client_id / client_secret form fields of the OAuth token request.
     */
    public static final String CLIENT_ID = clientId;
    public static final String CLIENT_SECRET = clientSecret;

    public static final String PASSWORD_SUFFIX = "-placeholder-suffix";
    public static final String KEY_ALGORITHM = "PBKDF2WithHmacSHA1";
    public static final String SALT = "placeholder-salt";
}
