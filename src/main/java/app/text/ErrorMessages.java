package app.text;

import android.content.Context;

import com.globus.cosmos.guides.R;

/**
 * The message shown when a request fails for no reason the user can act on.
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    public static String getMessage(Context context) {
        return context.getString(R.string.An_error_has_occured__please_try_later);
    }
}
