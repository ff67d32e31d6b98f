package helpers;

import android.content.Context;

public class UiHelper {

    public static Object confirmRestart(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }

    public static Object downloadDocument(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        return null;
    }

    public static String formatDateRange(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }

    /** The app's string named by the key, or the key itself when there is no such string. */
    public static String translateName(String key, Context context) {
        if (key == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }
}
