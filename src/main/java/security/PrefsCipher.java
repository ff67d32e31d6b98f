package security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts preference names and values with an AES key made from the salt strings of a
 * preference file. The same input always gives the same output, so an encrypted name finds
 * its entry again.
 */
public class PrefsCipher {

    private final SecretKeySpec key;

    public PrefsCipher(String[] salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            if (salt != null) {
                for (String part : salt) {
                    digest.update(part.getBytes(StandardCharsets.UTF_8));
                }
            }
            key = new SecretKeySpec(digest.digest(), 0, 16, "AES");
        } catch (Exception e) {
            throw new CipherException(e);
        }
    }

    public String decrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new CipherException(e);
        }
    }

    public String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new CipherException(e);
        }
    }
}
