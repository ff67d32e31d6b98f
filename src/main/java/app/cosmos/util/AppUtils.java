package app.cosmos.util;

/**
 * The app's shared helpers, under the name this package's callers use; the work is done in
 * {@link utils.AppUtils}.
 */
public abstract class AppUtils extends utils.AppUtils {

    /**
     * Opens the date-range picker once the trip's bounds are read off the main thread (see
     * DateRangeTask, which takes the same values).
     */
    public static void showDateRangePickerSafely(android.app.Activity activity, androidx.fragment.app.FragmentManager fragmentManager,
                                                 java.time.OffsetDateTime startRange, java.time.OffsetDateTime endRange,
                                                 java.time.OffsetDateTime startSelected, java.time.OffsetDateTime endSelected, RangeCallback callback,
                                                 boolean hasTimeSelection, boolean hasSelected, boolean hasDefaults) {
        app.concurrent.AppExecutors.runDisk(new DateRangeTask(activity, fragmentManager, startRange, endRange, startSelected, endSelected,
                callback, hasTimeSelection, hasSelected, hasDefaults));
    }

    /**
     * The link of a travel document, opened for the signed-in traveller: the url with the user's
     * token (when there is one) and language as query parameters ("lang", as the API's urls name it).
     */
    public static String buildAuthorizedUrl(android.content.Context context, String url, String token, String language) {
        android.net.Uri.Builder builder = android.net.Uri.parse(url).buildUpon();
        if (!isBlank(token)) {
            builder.appendQueryParameter("token", token);
        }
        if (!isBlank(language)) {
            builder.appendQueryParameter("lang", language);
        }
        return builder.build().toString();
    }
}
