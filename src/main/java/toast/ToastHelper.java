package toast;

import android.content.Context;
import android.widget.Toast;

/** Shows toasts. */
public final class ToastHelper {

    /** Shows the string resource; duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). */
    public static void showToastResource(int resId, Context context, int duration) {
        if (context != null) {
            Toast.makeText(context, resId, duration).show();
        }
    }
}
