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
}
