package rescompat;

import android.content.res.Resources;

/**
 * Reads a float resource the way Android 10 and later do.
 */
public final class FloatResources {

    private FloatResources() {
    }

    public static float getFloat(Resources resources, int id) {
        return resources.getFloat(id);
    }
}
