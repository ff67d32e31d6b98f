package security;

/** Thrown by PrefsCipher when a stored value can't be decrypted. */
public class CipherException extends RuntimeException {

    public CipherException(Throwable cause) {
        super(cause);
    }
}
