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
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import app.document.DocumentDialog;
import app.documents.DocumentEntry;
import app.guide.utils.GuideUtilsKt;
import app.poi3.TravelDocument;
import app.talbevo.DeepLinkOpener;
import app.util3.WebUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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

    /**
     * The shown name of the map's score filter (ZSCOREFILTER) with this id: the string its name key
     * stands for, "" when there is no such filter.
     */
    public static String getCategoryName(int id, Context context) {
        try (android.database.Cursor cursor = app.guide.store.TripDatabase.getInstance(context).rawQuery(
                " SELECT ZSCOREFILTER.ZNAME FROM ZSCOREFILTER WHERE ZSCOREFILTER.ZIDMTRIP = ? ", new String[]{String.valueOf(id)})) {
            if (cursor != null && cursor.moveToFirst()) {
                return AppUtils.orDefault(helpers.UiHelper.translateName(cursor.getString(0), context), "");
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The Genius itinerary (ItineraryGeniusActivity). When favourites are included (favorites 1, or
     * 2 for only favourites), the selected guide's favourite places that are not in the trip yet
     * (Poi.loadAllPois) are dealt into the days from start to end: each day takes the place nearest
     * to its route so far until the time budget of the chosen intensity is spent (the budget
     * MapViewUtils.planTripDays gives a day, in the places' duration unit), and always at least one.
     * Each day is then ordered as a route, spread over its periods and saved as visits, as
     * planTripDays does. listener is not told anything.
     */
    public static void generateItinerary(OffsetDateTime start, OffsetDateTime end, int favorites,
                                         app.guide.store.TripDatabase db, app.thread.SessionListener listener) {
        app.poi3.Trip trip = app.poi3.Trip.getCurrentOrLoad(true, db);
        if (favorites == 0 || trip == null || start == null || end == null) {
            return;
        }
        java.util.ArrayList<app.poi3.Poi> candidates = app.poi3.Poi.loadAllPois(db);
        double budget = app.locale.UserPrefs.getInstance(db.appContext).getFloat("U_DO_INTENSITY", 1.0f) * 1000.0f - 700.0f;
        // The days are numbered in the trip, from 1; a range that starts before the trip starts at its first day.
        int firstDay = Math.max(1, app.time.TimeUtils.dayNumberOf(start, trip.startDate, trip.endDate.with(java.time.LocalTime.MAX)));
        long days = java.time.temporal.ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate()) + 1;
        for (int day = 0; day < days && !candidates.isEmpty(); day++) {
            app.poi3.RoutePlanner plan = new app.poi3.RoutePlanner(null, firstDay + day - 1, budget, start.plusDays(day), schedule.TimePeriod.ALL);
            double used = 0;
            while (!candidates.isEmpty()) {
                app.poi3.Poi next = candidates.get(0);
                for (app.poi3.Poi candidate : candidates) {
                    if (plan.minDistanceToOthers(candidate) < plan.minDistanceToOthers(next)) {
                        next = candidate;
                    }
                }
                if (!plan.waypoints.isEmpty() && used + next.duration > budget) {
                    break;
                }
                candidates.remove(next);
                plan.addWaypoint(next);
                used += next.duration;
            }
            plan.optimize();
            plan.distributeByCategory();
            for (Object entry : plan.itemsByCategory.entrySet()) {
                java.util.Map.Entry periodVisits = (java.util.Map.Entry) entry;
                for (Object visit : (java.util.ArrayList) periodVisits.getValue()) {
                    app.poi3.VisitDao.appendVisit(((app.poi3.Poi) visit).primaryKey, plan.id + 1,
                            ((schedule.TimePeriod) periodVisits.getKey()).id, trip.primaryKey, false, db);
                }
            }
        }
        app.poi3.Trip.clearCache();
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
        return formatDateRange(start, end, true, start != null && end != null, withTime, false, context);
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

    /** Queues the travel sync as scheduleAllWorkers does, and gives its WorkInfo to follow. */
    public static TravelSync enqueueTravelSync(Context context, boolean forceDownload) {
        return new TravelSync(sync.DataHelpers.startSync(forceDownload, false, false, false, false, false, false, context));
    }

    /**
     * How a document is opened. Its copy at path is fetched from url first when it is missing, or
     * always with redownload. A small file of a type the app shows itself opens in the in-app
     * viewer; any other local copy opens with the installed app that shows its type (the opener's
     * intent, made for every local copy); without either, the url is opened.
     */
    public static DeepLinkOpener resolveMediaForOpen(int id, String url, String path, boolean redownload,
                                                     boolean voyageDocument, Context context) {
        DeepLinkOpener opener = new DeepLinkOpener();
        opener.url = url;
        File file = new File(path);
        boolean remote = !AppUtils.isBlank(url) && !url.startsWith("mtrip:local");
        if (remote && (redownload || !AppUtils.isNonEmptyFile(file))) {
            file.getParentFile().mkdirs();
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful()) {
                    AppUtils.saveResponseBody(path, response);
                }
            } catch (Exception e) {
                // the url stays the way to open it
            }
        }
        opener.preferIntent = !isLargeFile(path) && DocumentEntry.isInline(DocumentEntry.typeOf(url));
        if (AppUtils.isNonEmptyFile(file)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(AppUtils.getFileUri(file, context), WebUtils.mimeTypeOf(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                opener.intent = intent;
            }
        }
        return opener;
    }

    /** The same for a media document, whose type and title the player shows itself. */
    public static DeepLinkOpener resolveMediaForOpen(int type, String url, String path, boolean redownload,
                                                     String title, Context context) {
        return resolveMediaForOpen(-1, url, path, redownload, false, context);
    }

    /**
     * Opens the document the way resolveMediaForOpen chose: in the document viewer, or with the
     * opener's intent or url.
     */
    public static void openAttachment(TravelDocument document, DeepLinkOpener opener, LifecycleOwner owner) {
        FragmentActivity activity = GuideUtilsKt.asFragmentActivity(owner);
        if (opener == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (opener.preferIntent) {
            String directory = document.id < 0 ? document.directory + "/tmp" : document.directory;
            DocumentDialog.showDocument(-1, null, document.id, document.fileName, document.url, directory,
                    document.fileName, false, false, false, false, GuideUtilsKt.getFragmentManagerFor(owner));
        } else {
            opener.startIntentOrFallback(activity);
        }
    }

    /** Maps the file behind a content uri read-only, or null when it cannot be opened. */
    public static java.nio.MappedByteBuffer mapFile(Context context, android.net.Uri uri) {
        try (android.os.ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (fd == null) {
                return null;
            }
            try (java.io.FileInputStream in = new java.io.FileInputStream(fd.getFileDescriptor())) {
                java.nio.channels.FileChannel channel = in.getChannel();
                return channel.map(java.nio.channels.FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The system's label of the "allow all the time" location option. */
    public static CharSequence getBackgroundPermissionLabel(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            return context.getPackageManager().getBackgroundPermissionOptionLabel();
        }
        return context.getString(com.globus.cosmos.guides.R.string.Settings);
    }

    /**
     * Asks the user to set the location permission to "allow all the time" in the settings; the
     * answer comes back to the owner under code.
     */
    public static void showBackgroundLocationDialog(int code, boolean useRedBtn, LifecycleOwner owner) {
        Context context = GuideUtilsKt.getHostContext(owner);
        androidx.fragment.app.FragmentManager manager = GuideUtilsKt.getFragmentManagerFor(owner);
        if (context == null || manager == null) {
            return;
        }
        app.dialogs3.AlertDialogFragment.showWithRedOption(code,
                context.getString(com.globus.cosmos.guides.R.string.Cancel),
                context.getString(com.globus.cosmos.guides.R.string.Settings),
                context.getString(com.globus.cosmos.guides.R.string.Location_permission_is_required___Please_go_to_the_location_permissions_for_STRING_and_select__STRING_,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()), getBackgroundPermissionLabel(context)),
                null, useRedBtn, manager);
    }

    /** The same settings prompt, for the location permission to be changed there. */
    public static void showLocationOffDialog(int code, LifecycleOwner owner) {
        showBackgroundLocationDialog(code, false, owner);
    }

    /** Tells that the location is outside the trip's map, so the action waits for the arrival. */
    public static void showArrivalNotYetDialog(LifecycleOwner owner) {
        Context context = GuideUtilsKt.getHostContext(owner);
        androidx.fragment.app.FragmentManager manager = GuideUtilsKt.getFragmentManagerFor(owner);
        if (context == null || manager == null) {
            return;
        }
        app.dialogs3.AlertDialogFragment.showWithPositive(null, context.getString(com.globus.cosmos.guides.R.string.OK),
                context.getString(com.globus.cosmos.guides.R.string.This_location_is_outside_the_map_boundaries), manager);
    }

    /** Asks for the exact-alarm permission; a positive answer (4450000) opens its system screen. */
    public static void showAlarmPermissionDialog(LifecycleOwner owner) {
        Context context = GuideUtilsKt.getHostContext(owner);
        androidx.fragment.app.FragmentManager manager = GuideUtilsKt.getFragmentManagerFor(owner);
        if (context == null || manager == null) {
            return;
        }
        app.dialogs3.AlertDialogFragment.showWithRedOption(4450000,
                context.getString(com.globus.cosmos.guides.R.string.Cancel),
                context.getString(com.globus.cosmos.guides.R.string.Settings),
                context.getString(com.globus.cosmos.guides.R.string.Allow_exact_alarms), null, false, manager);
    }

    /**
     * Tells that the camera may not be used and offers the app's settings; a positive answer comes
     * back to the expense screen under code 2, which opens the settings with the launcher that
     * starts the camera on return.
     */
    public static void showCameraSettingsDialog(LifecycleOwner owner) {
        Context context = GuideUtilsKt.getHostContext(owner);
        androidx.fragment.app.FragmentManager manager = GuideUtilsKt.getFragmentManagerFor(owner);
        if (context == null || manager == null) {
            return;
        }
        app.dialogs3.AlertDialogFragment.showWithRedOption(2,
                context.getString(com.globus.cosmos.guides.R.string.Cancel),
                context.getString(com.globus.cosmos.guides.R.string.Settings),
                context.getString(com.globus.cosmos.guides.R.string.The_app_has_not_been_granted_access_to_your_camera__Please_select_the_Settings_button_to_grant_access_),
                null, false, manager);
    }

    /**
     * The send intent of a document: the file, fetched from url first when it is missing, is copied
     * to the temp path (named as the server names it) and shared from there through the app's file
     * provider; null when the file can't be had.
     */
    public static Intent createShareIntent(int documentId, String url, String filePath, String mimeType, String tempPath, boolean tripInfoDocument, Context context) {
        resolveMediaForOpen(documentId, url, filePath, false, tripInfoDocument, context);
        File copy = new File(tempPath);
        if (!AppUtils.copyFile(copy, filePath)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(copy, context));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
