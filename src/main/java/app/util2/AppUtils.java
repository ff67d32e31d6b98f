package app.util2;

import android.widget.TextView;

/**
 * The app's shared helpers, under the name this package's callers use; the work is done in
 * {@link utils.AppUtils}.
 */
public abstract class AppUtils extends utils.AppUtils {

    /** Shows the text in the view, when there is a view. */
    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
