package app.util2;

import android.content.Context;
import android.net.Uri;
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

    /**
     * The link with the signed-in user's token and the language added as query parameters, under
     * the names the backend takes them (authentication_token, lang); a blank one is left out.
     */
    public static String buildAuthorizedUrl(Context context, String url, String token, String language) {
        Uri.Builder link = Uri.parse(url).buildUpon();
        if (!isBlank(token)) {
            link.appendQueryParameter("authentication_token", token);
        }
        if (!isBlank(language)) {
            link.appendQueryParameter("lang", language);
        }
        return link.build().toString();
    }
}
