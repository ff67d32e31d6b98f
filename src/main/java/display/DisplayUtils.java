package display;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Display metrics of a context. */
public final class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** The system's metrics when there is no context. */
    public static DisplayMetrics getDisplayMetricsSafe(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics() : getDisplayMetrics(context);
    }
}
