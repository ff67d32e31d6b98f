package common;

public class AppUtils {

    public AppUtils() {
    }

    public static Object exists(Object a0) {
        return null;
    }

    public static Object formatDayOfMonth(Object a0, Object a1) {
        return null;
    }

    public static Object isEmptyArray(Object a0) {
        return null;
    }

    public static Object isEmptySpanned(Object a0) {
        return null;
    }

    public static Object stripTags(Object a0) {
        return null;
    }

    public static Object toLinkedSpanned(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }

    public static String toQuotedList(Object a0) {
        return null;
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
