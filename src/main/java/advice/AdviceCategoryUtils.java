package advice;

import android.content.Context;

/**
 * Names of the travel-advice categories that risk providers send, such as "exercise_caution".
 */
public final class AdviceCategoryUtils {

    private AdviceCategoryUtils() {
    }

    /**
     * The category in the user's language: the app string named after the category when there is
     * one, else the category itself with its underscores as spaces.
     */
    public static String getAdviceCategoryTranslation(String category, Context context) {
        if (category == null || category.isEmpty()) {
            return "";
        }
        if (context != null) {
            int id = context.getResources().getIdentifier(category, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return category.replace('_', ' ');
    }
}
