/*
 * Derives a secret key from a given string by appending a fixed suffix and running the result
 * through a password-based key factory with a fixed salt, both taken from ApiCredentials.
 */
package si.ralrorel.triglavskoda.util;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import si.ralrorel.triglavskoda.ApiCredentials;

public class KeyDerivation {

    public static SecretKey deriveKey(String raw) throws NoSuchAlgorithmException, InvalidKeySpecException {
        String full = raw + ApiCredentials.PASSWORD_SUFFIX;
        SecretKeyFactory factory = SecretKeyFactory.getInstance(ApiCredentials.KEY_ALGORITHM);
        // Uses 1000 iterations and a 512-bit key length, and the salt bytes come from the platform
        // default charset; changing any of these gives a different key for the same input.
        PBEKeySpec spec = new PBEKeySpec(full.toCharArray(),
                ApiCredentials.SALT.getBytes(),
                1000,
                512);
        return factory.generateSecret(spec);
    }
}
