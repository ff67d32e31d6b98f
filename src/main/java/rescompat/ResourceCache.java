package rescompat;

import android.util.TypedValue;

/**
 * One scratch TypedValue per thread for reading resources.
 */
public final class ResourceCache {

    public static final ThreadLocal<TypedValue> TEMP_VALUE = new ThreadLocal<>();

    private ResourceCache() {
    }
}
