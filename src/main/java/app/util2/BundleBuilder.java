package app.util2;

import android.os.Bundle;

/**
 * Collects the parameters of an analytics event in a Bundle. The put/add methods that take a
 * String value name the key first; those that take a number name the value first.
 */
public class BundleBuilder {

    public final Bundle bundle;

    public BundleBuilder(int initialCapacity) {
        this.bundle = new Bundle(initialCapacity);
    }

    public final BundleBuilder put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public final BundleBuilder put(int value, String key) {
        bundle.putInt(key, value);
        return this;
    }

    public final BundleBuilder putString(String key, String value) {
        return put(key, value);
    }

    public final BundleBuilder putString(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public final BundleBuilder addString(String key, String value) {
        return put(key, value);
    }

    public final BundleBuilder putInt(int value, String key) {
        return put(value, key);
    }

    public final BundleBuilder addInt(int value, String key) {
        return put(value, key);
    }

    public final BundleBuilder putNumber(int value, String key) {
        return put(value, key);
    }
}
