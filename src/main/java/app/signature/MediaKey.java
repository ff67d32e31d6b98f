package app.signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * The signature of a stored image: its path and last change, so a changed file is loaded again
 * instead of coming from Glide's caches.
 */
public class MediaKey implements Key {
    private final String value;

    public MediaKey(String value) {
        this.value = value;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(String.valueOf(value).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaKey && java.util.Objects.equals(value, ((MediaKey) o).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }
}
