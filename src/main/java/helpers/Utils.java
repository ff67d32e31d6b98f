package helpers;

import android.content.Context;
import android.util.TypedValue;

/** Small helpers of the network and media code. */
public class Utils {

    /** The cache key of an image address: its file name, lower case. */
    public static String cacheKeyOf(String url) {
        String name = utils.AppUtils.getFileNameFromUrl(url);
        return name == null ? null : name.toLowerCase();
    }

    /** The value of a float dimension item (a share of the screen). */
    public static float dimensionOf(int resId, Context context) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(resId, value, true);
        return value.getFloat();
    }

    public static boolean isEmpty(Object value) {
        return value == null || (value instanceof CharSequence && ((CharSequence) value).length() == 0)
                || (value instanceof java.util.Collection && ((java.util.Collection) value).isEmpty());
    }
}
