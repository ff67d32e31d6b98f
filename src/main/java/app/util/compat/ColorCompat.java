package app.util.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The colour of a resource, through {@link ContextCompat}.
 */
public final class ColorCompat {

    private ColorCompat() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
