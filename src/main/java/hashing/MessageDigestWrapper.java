package hashing;

import java.security.MessageDigest;

/**
 * A digest that hashes with the MessageDigest it holds.
 */
public class MessageDigestWrapper {
    public final MessageDigest digest;

    public MessageDigestWrapper(MessageDigest digest) {
        this.digest = digest;
    }
}
