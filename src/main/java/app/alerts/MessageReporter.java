package app.alerts;

import android.content.Context;
import android.widget.Toast;

/** Shows a short message to the user; duration is a Toast length (0 short, 1 long). */
public class MessageReporter {
    public static void report(Context context, int duration, String message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, duration).show();
        }
    }
}
