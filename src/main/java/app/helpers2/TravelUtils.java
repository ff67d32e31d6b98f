package app.helpers2;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.travel.TravelWorker;

import utils.AppUtils;

/**
 * Messages and texts of the travel screens: toasts and snackbars, and the date ranges of trip
 * items as one line.
 */
public final class TravelUtils {

    /** Files above this size are opened outside the app instead of inline. */
    private static final long LARGE_FILE_BYTES = 10L * 1024L * 1024L;

    private TravelUtils() {
    }

    /** Shows the string resource as a toast; nothing when the activity is gone. */
    public static void showToastResource(int resId, Activity activity, int duration) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> Toast.makeText(activity, resId, duration).show());
    }

    public static void showToast(int resId, Activity activity, int duration) {
        showToastResource(resId, activity, duration);
    }

    public static void showError(Activity activity, int duration, String message) {
        if (activity == null || activity.isFinishing() || AppUtils.isBlank(message)) {
            return;
        }
        activity.runOnUiThread(() -> Toast.makeText(activity, message, duration).show());
    }

    public static void showSnackbar(View view, int resId) {
        if (view != null) {
            Snackbar.make(view, resId, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * "start - end" as dates, with the times when withTime is set; only the start when there is
     * no end or both fall on the same instant; "" without a start.
     */
    public static String formatDateRangePlain(OffsetDateTime start, OffsetDateTime end, boolean withTime, Context context) {
        return formatDateRange(start, end, true, end != null, withTime, false, context);
    }

    public static Spanned formatDateRangeSpanned(OffsetDateTime start, OffsetDateTime end, Context context) {
        return AppUtils.fromHtml(formatDateRangePlain(start, end, true, context));
    }

    /**
     * The range with only the ends that are known (hasStart, hasEnd); withTime adds the times,
     * timeOnly leaves the dates out.
     */
    public static String formatDateRange(OffsetDateTime start, OffsetDateTime end, boolean hasStart, boolean hasEnd,
                                         boolean withTime, boolean timeOnly, Context context) {
        String first = hasStart ? format(start, withTime, timeOnly, context) : "";
        String last = hasEnd ? format(end, withTime, timeOnly, context) : "";
        if (first.isEmpty() || last.isEmpty() || first.equals(last)) {
            return first.isEmpty() ? last : first;
        }
        return first + " - " + last;
    }

    private static String format(OffsetDateTime value, boolean withTime, boolean timeOnly, Context context) {
        if (value == null) {
            return "";
        }
        DateTimeFormatter time = AppUtils.getTimeFormatter(context);
        if (timeOnly) {
            return value.format(time);
        }
        String date = value.format(AppUtils.getMediumDateFormatter(context));
        return withTime ? date + " " + value.format(time) : date;
    }

    /** True when the file at this path is too big to be opened inside the app. */
    public static boolean isLargeFile(String path) {
        return path != null && new File(path).length() > LARGE_FILE_BYTES;
    }

    /**
     * Queues the travel sync (TravelWorker, tag 2009) in place of one already queued, and has the
     * observer follow its WorkInfo while the owner lives. forceDownload travels as "FORCE_DL".
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void scheduleAllWorkers(boolean forceDownload, LifecycleOwner owner, Observer observer, Context context) {
        Context appContext = context.getApplicationContext();
        Data.Builder data = new Data.Builder().putBoolean("FORCE_DL", forceDownload);
        OneTimeWorkRequest request = BaseWorker.enqueueWork(2009, true, null, TravelWorker.class, data, ExistingWorkPolicy.REPLACE, appContext);
        if (owner != null && observer != null) {
            WorkManager.getInstance(appContext).getWorkInfoByIdLiveData(request.getId()).observe(owner, observer);
        }
    }
}
