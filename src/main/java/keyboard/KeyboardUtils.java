/*
 * Hides the soft keyboard: hideKeyboard finds the activity's focused view and passes its window
 * token to hideSoftInput, which asks the system InputMethodManager to hide input for that window.
 */
package keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Hides the soft keyboard. */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /** Hides the keyboard of the activity's focused view, if any. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (focus != null) {
            hideSoftInput(focus.getWindowToken(), 0, activity);
        }
    }

    public static void hideSoftInput(IBinder windowToken, int flags, Activity activity) {
        // A null activity or token returns at once, so either may be passed without checking.
        if (activity == null || windowToken == null) {
            return;
        }
        // The flags are passed to hideSoftInputFromWindow unchanged; hideKeyboard uses 0.
        InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (input != null) {
            input.hideSoftInputFromWindow(windowToken, flags);
        }
    }
}
