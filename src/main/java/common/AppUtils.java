package common;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;

import java.io.File;
import java.util.List;
import java.util.Locale;

import app.util2.ViewCallback;

public class AppUtils {

    public AppUtils() {
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /** The day of the month as the row label, in the device's digits. */
    public static String formatDayOfMonth(int dayOfMonth, Context context) {
        return String.format(Locale.getDefault(), "%d", dayOfMonth);
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptySpanned(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The text of the HTML without its tags. */
    public static String stripTags(String html) {
        return html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * The text as HTML with its links in linkColor; a link handler that is a ViewCallback receives
     * the tapped links. Null for blank text.
     */
    public static Spanned toLinkedSpanned(String text, int linkColor, Object linkHandler, Resources resources) {
        ViewCallback callback = linkHandler instanceof ViewCallback ? (ViewCallback) linkHandler : null;
        return utils.AppUtils.formatRichText(text, linkColor, callback, resources);
    }

    /** The values quoted and joined by commas, for an SQL IN list: 'a','b'. */
    public static String toQuotedList(List<?> values) {
        StringBuilder quoted = new StringBuilder();
        for (int i = 0; values != null && i < values.size(); i++) {
            if (i > 0) {
                quoted.append(",");
            }
            quoted.append("'").append(String.valueOf(values.get(i)).replace("'", "''")).append("'");
        }
        return quoted.toString();
    }

    public static boolean isEmptyList(java.util.List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object value) {
        return value == null || (value instanceof CharSequence && ((CharSequence) value).length() == 0);
    }

    public static String orDefault(Object value, Object defaultValue) {
        return value != null ? String.valueOf(value) : defaultValue == null ? null : String.valueOf(defaultValue);
    }

    /** The JSON object of the text, or an empty one when it is not JSON. */
    public static org.json.JSONObject parseJson(Object text) {
        try {
            return new org.json.JSONObject(String.valueOf(text));
        } catch (org.json.JSONException e) {
            return new org.json.JSONObject();
        }
    }
}
