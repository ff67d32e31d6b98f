package resource;

import java.security.MessageDigest;

/**
 * Adds a value to the digest of a cache key.
 */
public interface ResourceCallback {
    void onDigestUpdate(byte[] data, Object value, MessageDigest messageDigest);
}
