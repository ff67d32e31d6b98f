/*
 * Thin static forwards to AndroidX ContextCompat for colors, color state lists, drawables and the
 * main-thread executor; the private constructor keeps the class to its static methods.
 */
package n1;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Context helpers. */
public final class a_2 {
    private a_2() {
    }

    /**
     * colorRes must name a color resource; an unknown id throws from the resources lookup.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static android.content.res.ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public static java.util.concurrent.Executor getMainExecutor(Context context) {
        return ContextCompat.getMainExecutor(context);
    }

    public static android.graphics.drawable.Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
