package app.guide.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velbevik.dao.model.container.travel.TripRole;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.browse.list.favorite.GuideFavoriteBrowserListActivity;
import com.velbevik.view.container.GuidesActivity;
import com.velbevik.view.guide.GuideActivity;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.DownloadWorker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import app.concurrent.AppExecutors;
import app.geo.CityBounds;
import app.guides.NavigationHelper;
import app.solvovia.ObjectWrapper;
import app.guide.store.TripDatabase;
import app.pending.ActivityResult;
import app.poi.PoiFilter;
import browse.BrowseSource;
import exif.ExifReader;

/**
 * Helpers that the screens, tasks and workers share: lifecycle checks on hosts, argument reading,
 * inflation, view models, activity-result launchers, and the guide and voyage download entry
 * points.
 */
public final class GuideUtilsKt {

    private GuideUtilsKt() {
    }

    // ---- lifecycle checks -------------------------------------------------------------------

    /**
     * True when the host is null, detached, removed, or its activity is finishing or destroyed.
     * A host of another kind is gone only when its lifecycle is destroyed.
     */
    public static boolean isFragmentUnavailable(Object host) {
        if (host == null) {
            return true;
        }
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            return !fragment.isAdded() || fragment.isDetached() || fragment.isRemoving()
                    || isActivityUnavailable(fragment.getActivity());
        }
        if (host instanceof Activity) {
            Activity activity = (Activity) host;
            return activity.isFinishing() || activity.isDestroyed();
        }
        if (host instanceof Dialog) {
            return isActivityUnavailable(asActivity(((Dialog) host).getContext()));
        }
        if (host instanceof LifecycleOwner) {
            return ((LifecycleOwner) host).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
        }
        return false;
    }

    public static boolean isFragmentActivityUnavailable(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isActivityUnavailable(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isHostFinishing(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isDetached(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isNotAttached(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isInvalid(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isFragmentGone(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isFinished(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isActivityGone(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isGone(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isFragmentInactive(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isFinishing(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isUnavailable(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isOwnerGone(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isDialogUnavailable(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isClosing(Object host) {
        return isFragmentUnavailable(host);
    }

    public static boolean isActivityDestroyed(Object host) {
        return isFragmentUnavailable(host);
    }

    // ---- hosts --------------------------------------------------------------------------------

    private static Activity asActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The context of a fragment, activity, dialog or view; null for anything else.
     */
    public static Context getHostContext(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getContext();
        }
        if (host instanceof Context) {
            return (Context) host;
        }
        if (host instanceof Dialog) {
            return ((Dialog) host).getContext();
        }
        if (host instanceof View) {
            return ((View) host).getContext();
        }
        return null;
    }

    public static Context getContext(Object host) {
        return getHostContext(host);
    }

    public static Context contextOf(Object host) {
        return getHostContext(host);
    }

    public static FragmentActivity asFragmentActivity(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        if (host instanceof FragmentActivity) {
            return (FragmentActivity) host;
        }
        Activity activity = asActivity(getHostContext(host));
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    /**
     * A fragment's own (child) manager, so that the dialogs shown there answer that fragment, or
     * the support manager of an activity; null when there is none.
     */
    public static FragmentManager getFragmentManagerFor(Object host) {
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            return fragment.isAdded() ? fragment.getChildFragmentManager() : null;
        }
        FragmentActivity activity = asFragmentActivity(host);
        return activity == null ? null : activity.getSupportFragmentManager();
    }

    public static FragmentManager getFragmentManager(Object host) {
        return getFragmentManagerFor(host);
    }

    /**
     * Hands the launching intent's extras to each fragment attached to the activity, once.
     */
    public static void addIntentFragmentListener(BaseActivity activity) {
        activity.getSupportFragmentManager().addFragmentOnAttachListener(new IntentArgsCallback(activity.getIntent(), activity));
    }

    /**
     * Hands the fragment's own arguments to the child fragment attached next, once.
     */
    public static void addFragmentLifecycleObserver(Fragment fragment) {
        fragment.getChildFragmentManager().addFragmentOnAttachListener(new ArgumentsCopyCallback(fragment));
    }

    public static void registerLifecycleObserver(Fragment fragment) {
        addFragmentLifecycleObserver(fragment);
    }

    /**
     * Screens showing travel documents keep their content out of screenshots and recents.
     */
    public static void enableSecureWindow(Object host) {
        Activity activity = host instanceof Dialog ? null : asFragmentActivity(host);
        if (host instanceof DialogFragment && ((DialogFragment) host).getDialog() != null) {
            ((DialogFragment) host).getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else if (host instanceof Dialog) {
            ((Dialog) host).getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    // ---- arguments ----------------------------------------------------------------------------

    public static int getIntArgument(Bundle bundle, String key) {
        return bundle == null ? -1 : bundle.getInt(key, -1);
    }

    public static long getLongArgument(Bundle bundle, String key) {
        return bundle == null ? -1L : bundle.getLong(key, -1L);
    }

    public static boolean getBooleanArgument(Bundle bundle, String key) {
        return bundle != null && bundle.getBoolean(key, false);
    }

    public static String getStringOrDefault(String key, String defaultValue, Bundle bundle) {
        if (bundle == null) {
            return defaultValue;
        }
        String value = bundle.getString(key);
        return value == null ? defaultValue : value;
    }

    public static int getIntExtraOrMinusOne(String key, Intent intent) {
        return intent == null ? -1 : intent.getIntExtra(key, -1);
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    public static <T> T getParcelableCompat(Bundle bundle, String key, Class<T> type) {
        if (bundle == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return (T) bundle.getParcelable(key, (Class<? extends Parcelable>) type);
        }
        Object value = bundle.getParcelable(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    @SuppressWarnings({"deprecation", "rawtypes"})
    public static ArrayList getParcelableArrayListOrNull(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getParcelableArrayList(key);
    }

    // ---- views --------------------------------------------------------------------------------

    public static View inflateLayoutInto(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static View inflate(ViewGroup parent, int layoutId) {
        return inflateLayoutInto(parent, layoutId);
    }

    public static View inflateLayout(int layoutId, Context context) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    /**
     * Rebinds only the rows on screen, so their content follows changed data without a full
     * reload.
     */
    public static void notifyVisibleItemsChanged(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
            int first = linear.findFirstVisibleItemPosition();
            int last = linear.findLastVisibleItemPosition();
            if (first != RecyclerView.NO_POSITION && last >= first) {
                recyclerView.getAdapter().notifyItemRangeChanged(first, last - first + 1);
                return;
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    // ---- view models --------------------------------------------------------------------------

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T viewModel(ViewModelStoreOwner owner, Class<T> type) {
        return (T) new ViewModelProvider(owner).get((Class) type);
    }

    /**
     * The model shared by the whole activity; a fragment is resolved to its activity.
     */
    public static <T> T obtainActivityViewModel(Class<T> type, Object owner) {
        ViewModelStoreOwner store = owner instanceof Fragment ? ((Fragment) owner).requireActivity() : (ViewModelStoreOwner) owner;
        return viewModel(store, type);
    }

    public static <T> T getViewModel(Class<T> type, Object owner) {
        return obtainActivityViewModel(type, owner);
    }

    public static <T> T obtainFragmentViewModel(Class<T> type, Object owner) {
        return viewModel((ViewModelStoreOwner) owner, type);
    }

    public static <T> T obtainViewModel(Class<T> type, Object owner) {
        return viewModel((ViewModelStoreOwner) owner, type);
    }

    // ---- activity results ---------------------------------------------------------------------

    /**
     * Results reach the callback in the project's own forms: a finished activity as an
     * ActivityResult (androidx's for ActivityResultCallback ones), a picked document as its Uri,
     * permissions as their map.
     */
    private static ActivityResultCallback<Object> resultCallback(Object callback) {
        return result -> {
            Object value = result instanceof androidx.activity.result.ActivityResult
                    ? new ActivityResult(((androidx.activity.result.ActivityResult) result).getResultCode(),
                    ((androidx.activity.result.ActivityResult) result).getData())
                    : result;
            if (callback instanceof ActivityResultCallback) {
                ((ActivityResultCallback<Object>) callback).onActivityResult(result);
            } else if (callback instanceof app.pending.ActivityResultCallback) {
                ((app.pending.ActivityResultCallback) callback).onActivityResult(value);
            } else if (callback instanceof results.ResultCallback) {
                ((results.ResultCallback) callback).onResult(value);
            } else if (callback instanceof app.pending.ResultCallback) {
                ((app.pending.ResultCallback) callback).onResult(value);
            }
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static e.c_2 register(ActivityResultContract contract, Object callback, Object owner) {
        return new e.c_2(((ActivityResultCaller) owner).registerForActivityResult(contract, resultCallback(callback)));
    }

    /** Starts an activity (settings screens, pickers of this app) and takes its result. */
    public static e.c_2 registerPermissionsLauncher(Object callback, Object owner) {
        return register(new ActivityResultContracts.StartActivityForResult(), callback, owner);
    }

    public static e.c_2 registerActivityLauncher(Object callback, Object owner) {
        return register(new ActivityResultContracts.StartActivityForResult(), callback, owner);
    }

    /** Picks a document of the given MIME type and takes its Uri. */
    public static e.c_2 registerLauncherWithCallback(Object callback, Object owner) {
        return register(new ActivityResultContracts.GetContent(), callback, owner);
    }

    /** Asks for several permissions at once and takes the map of grants. */
    public static e.c_2 registerLauncher(Object callback, Object owner) {
        return register(new ActivityResultContracts.RequestMultiplePermissions(), callback, owner);
    }

    public static e.c_2 registerLauncherFor(Object callback, Object owner) {
        return register(new ActivityResultContracts.RequestMultiplePermissions(), callback, owner);
    }

    public static void unregisterLauncher(Object launcher) {
        if (launcher instanceof e.c_2) {
            ((e.c_2) launcher).unregister();
        }
    }

    public static void launchActivityResult(Intent intent, Object launcher) {
        try {
            ((e.c_2) launcher).launch(intent);
        } catch (ActivityNotFoundException ignored) {
            // No activity takes this intent on the device.
        }
    }

    public static void launch(Intent intent, Object launcher) {
        launchActivityResult(intent, launcher);
    }

    public static void launchPermissionRequest(String[] permissions, Object launcher) {
        ((e.c_2) launcher).launch(permissions);
    }

    public static boolean shouldShowPermissionRationale(String permission, Fragment fragment) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    // ---- navigation ---------------------------------------------------------------------------

    public static void startViewActivity(String action, Uri uri, Context context) {
        Intent intent = new Intent(action, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Hands the address to the browser or the app that views it; nothing happens when none is
     * installed.
     */
    public static void openInBrowser(Context context, String url, boolean inApp, boolean withHeaders, boolean newTask) {
        if (context == null || url == null) {
            return;
        }
        try {
            startViewActivity(Intent.ACTION_VIEW, Uri.parse(url), context);
        } catch (ActivityNotFoundException ignored) {
            // No app on the device views this address.
        }
    }

    public static void openUrl(Context context, String url, boolean inApp, boolean withHeaders, boolean newTask) {
        openInBrowser(context, url, inApp, withHeaders, newTask);
    }

    public static void startBackgroundTask(Context context, String url, boolean inApp, boolean withHeaders, boolean newTask) {
        openInBrowser(context, url, inApp, withHeaders, newTask);
    }

    public static void openGuides(Activity activity) {
        if (!isActivityUnavailable(activity)) {
            NavigationHelper.launchActivity(activity, GuidesActivity.class, true);
        }
    }

    public static void openCity(int guideId, FragmentActivity activity, String cityName, boolean enabled) {
        GuideActivity.start(activity);
    }

    /**
     * Opens the favourites list for the given source, which the list reads back from the shared
     * wrapper; finish closes the calling screen.
     */
    public static void openFavoriteBrowser(BrowseSource source, boolean finish, Activity activity) {
        if (isActivityUnavailable(activity)) {
            return;
        }
        ObjectWrapper.getInstance().target = source;
        NavigationHelper.launchActivity(activity, GuideFavoriteBrowserListActivity.class, finish);
    }

    // ---- voyages ------------------------------------------------------------------------------

    /**
     * Opens the voyage: an already selected voyage is opened at once, another one is synced first.
     */
    public static void downloadVoyage(int voyageId, FragmentActivity activity, TripRole role) {
        AppExecutors.runDisk(new VoyageTask(activity, voyageId, role, 0));
    }

    public static void openTravel(int voyageId, FragmentActivity activity, TripRole role) {
        downloadVoyage(voyageId, activity, role);
    }

    public static void openTrip(String voyageId, FragmentActivity activity, TripRole role) {
        try {
            downloadVoyage(Integer.parseInt(voyageId.trim()), activity, role);
        } catch (RuntimeException ignored) {
            // Not a voyage id.
        }
    }

    /**
     * Makes the voyage the current one and opens it.
     */
    public static void queueVoyageDownload(int voyageId, FragmentActivity activity, TripRole role) {
        AppExecutors.runDisk(new VoyageTask(activity, voyageId, role, 1));
    }

    /**
     * Stores the user's voyages of a get_user_voyages body while the caller still runs. The
     * layout of the voyages in that body and the ZVOYAGE schema are in none of the sources, so
     * nothing is written to the database yet.
     */
    public static void syncVoyages(JSONObject json, app.running.RunningState state, Context context) {
    }

    /**
     * Stores a get_user_voyages body as {@link #syncVoyages} does: -10 once stored, -1 when the
     * worker stopped first, which the caller retries.
     */
    public static int processUpdates(JSONObject json, BaseWorker worker, Context context) {
        syncVoyages(json, worker, context);
        return worker.isRunning() ? -10 : -1;
    }

    // ---- guide downloads ----------------------------------------------------------------------

    private static OneTimeWorkRequest enqueueDownload(int voyageId, Context context, String sku, boolean checkCoordinates) {
        Map<String, Object> values = DownloadWorker.buildInputData(voyageId, sku, false, checkCoordinates, false).values;
        Data.Builder data = new Data.Builder().putAll(values);
        return BaseWorker.enqueueWork(2020, true, sku, DownloadWorker.class, data, ExistingWorkPolicy.KEEP, context);
    }

    /**
     * Queues the download of the guide under the unique name of its sku; a download of the same
     * guide that is queued or running is kept.
     */
    public static void startDownloadWorker(int voyageId, Context context, String sku, boolean checkCoordinates) {
        enqueueDownload(voyageId, context.getApplicationContext(), sku, checkCoordinates);
    }

    /**
     * Queues the guide's download and has the observer follow it while the owner lives.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void enqueueGuideDownload(String sku, int voyageId, boolean checkCoordinates, Object observer, Object owner, Context context) {
        Context appContext = context.getApplicationContext();
        OneTimeWorkRequest request = enqueueDownload(voyageId, appContext, sku, checkCoordinates);
        observeDownload(request, sku, appContext, (LifecycleOwner) owner, (Observer) observer);
    }

    /**
     * Follows the download under the unique name: the queued request, or the one already queued
     * or running that was kept in its place.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void observeDownload(OneTimeWorkRequest request, String name, Context appContext, LifecycleOwner owner, Observer observer) {
        java.util.UUID[] followed = {request.getId()};
        WorkManager.getInstance(appContext).getWorkInfosForUniqueWorkLiveData(BaseWorker.buildUniqueName(appContext, DownloadWorker.class, name)).observe(owner, infos -> {
            WorkInfo shown = null;
            for (WorkInfo info : infos) {
                if (info.getId().equals(followed[0])) {
                    shown = info;
                    break;
                }
                if (!info.getState().isFinished()) {
                    shown = info;
                }
            }
            if (shown != null) {
                followed[0] = shown.getId();
                observer.onChanged(shown);
            }
        });
    }

    public static void openGhostCity(String sku, int voyageId, boolean checkCoordinates, Object observer, Object owner, Context context) {
        enqueueGuideDownload(sku, voyageId, checkCoordinates, observer, owner, context);
    }

    /**
     * Queues the download of the app's main guide data and has the observer follow it for the
     * fragment's view.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void startShareDownload(Object observer, Fragment fragment) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        OneTimeWorkRequest request = enqueueDownload(-20, context.getApplicationContext(), "main_loader", false);
        observeDownload(request, "main_loader", context.getApplicationContext(), fragment.getViewLifecycleOwner(), (Observer) observer);
    }

    /**
     * The state of the guide's data on this device, read from its destination rows: a guide whose
     * download finished (status 10) has every part; another has none yet.
     */
    public static PoiFilter buildDownloadState(String sku, boolean downloadNcp, int voyageId, int version, boolean isTransport,
                                               boolean refresh, boolean b7, boolean b8, boolean verify, boolean isPeriodic,
                                               Object listener, Context context) {
        PoiFilter f = new PoiFilter();
        f.cityName = sku;
        f.hasCityName = sku != null && sku.endsWith("_airport");
        int status = -1;
        try (Cursor cursor = TripDatabase.getInstance(context).rawQuery(
                "SELECT max(ZDOWNLOADSTATUS) FROM ZTI_DESTINATION WHERE zguidesku = ?", new String[]{String.valueOf(sku)})) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                status = cursor.getInt(0);
            }
        } catch (Exception ignored) {
            // No destination rows yet.
        }
        boolean loaded = status == 10 && !refresh;
        f.hasDescription = f.hasDetailMap = f.hasEditorial = f.hasExtraText = loaded;
        f.hasWebLink = f.hasMapWidget = f.hasMapMarkers = loaded;
        f.hasEditorialPhotos = f.hasPhotos = f.hasRoomMap = f.hasPrice = loaded;
        f.hasNumbers = f.hasFlag = f.isComplete = loaded;
        f.hasProduct = f.hasAirlines = f.hasEpub = f.hasPictures = loaded;
        f.isDownloaded = loaded;
        f.queued = !loaded && status >= 0;
        return f;
    }

    public static PoiFilter loadFilter(String sku, boolean downloadNcp, int voyageId, int version, boolean isTransport,
                                       boolean refresh, boolean b7, boolean b8, boolean verify, boolean isPeriodic,
                                       Object listener, Context context) {
        return buildDownloadState(sku, downloadNcp, voyageId, version, isTransport, refresh, b7, b8, verify, isPeriodic, listener, context);
    }

    /**
     * A warning when the free space is below what the guide's parts take (sizes in MB, keyed by
     * part), or an empty text when the download fits.
     */
    public static String buildStorageWarning(PoiFilter f, JSONObject sizes, Context context) {
        if (sizes == null) {
            return "";
        }
        long neededMb = 0;
        JSONArray names = sizes.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            neededMb += sizes.optLong(names.optString(i), 0);
        }
        long freeMb = getExternalDataDir(context).getUsableSpace() / (1024 * 1024);
        if (freeMb >= neededMb) {
            return "";
        }
        return "Not enough free space: " + neededMb + " MB needed, " + freeMb + " MB free";
    }

    /**
     * Whether the pictures of the guide's points of interest are on the device.
     */
    public static boolean hasPoiPictures(Context context, String sku) {
        File dir = new File(getExternalDataDir(context), sku);
        String[] files = dir.list();
        return files != null && files.length > 0;
    }

    public static boolean isGuideFileAvailable(TripDatabase db) {
        return db != null && hasPoiPictures(db.appContext, "cosmos_guides");
    }

    /**
     * The offline map package of the guide, from its bounding box; null when the guide has none.
     */
    public static String resolveDatabasePath(Context context, String sku) {
        try (Cursor cursor = CityBounds.queryByGuide(sku, TripDatabase.getInstance(context))) {
            return cursor != null && cursor.moveToFirst() ? CityBounds.fromCursor(cursor).mapPackage : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static File getExternalDataDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    // ---- device ---------------------------------------------------------------------------------

    public static ForegroundInfo createForegroundInfo(int id, Notification notification, Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            return new ForegroundInfo(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }
        return new ForegroundInfo(id, notification);
    }

    @SuppressWarnings("deprecation")
    public static void applyLocale(Locale locale, Context context) {
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * Opens the picture behind the Uri for reading its EXIF tags; null when it can't be read.
     */
    public static ExifReader openZipFromUri(Context context, Uri uri) {
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return stream == null ? null : new ExifReader(stream);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The time the picture was taken, from its EXIF date and offset; null when it has none.
     */
    public static OffsetDateTime parseExifDateTime(ExifReader exif) {
        if (exif == null) {
            return null;
        }
        String value = exif.getAttribute("DateTimeOriginal");
        if (value == null) {
            value = exif.getAttribute("DateTime");
        }
        if (value == null) {
            return null;
        }
        try {
            LocalDateTime local = LocalDateTime.parse(value.trim(), DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss"));
            String offset = exif.getAttribute("OffsetTimeOriginal");
            if (offset != null) {
                return OffsetDateTime.of(local, java.time.ZoneOffset.of(offset.trim()));
            }
            return local.atZone(ZoneId.systemDefault()).toOffsetDateTime();
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- steps of a city download (DownloadWorker) ----------------------------------------------

    /**
     * Which optional parts of the guide are on the device already: [0] its offline map, [1] its
     * metro plans (the download skips the metro step when they are).
     */
    public static boolean[] checkSkuAccess(String sku, BaseWorker worker, TripDatabase db) {
        StoragePaths paths = StoragePaths.getInstance(db.appContext);
        String[] metro = new File(paths.dataDir() + "/metro/" + sku).list();
        return new boolean[]{new File(paths.mapFilePath(sku)).exists(), metro != null && metro.length > 0};
    }

    /**
     * The pictures of the guide's POIs on the device, fetched when missing; true once they are there.
     * It runs after the download has stored the POIs, so the picture packs of their subjects come
     * here (the preload, which runs before, finds none on a first download).
     */
    public static boolean syncPoiPictures(PoiFilter f, BaseWorker worker, Context context) {
        app.sync.SyncManager.preload(f.cityName, true, app.guide.store.GuideDataStore.getInstance(context));
        return hasPoiPictures(context, f.cityName) || com.bumptech.glide.e_2.downloadPoiPictures(f, worker, context);
    }

    // ---- a fetched voyage (TripWorkHelper.computeWorkResult) ------------------------------------

    /**
     * Checks a fetched voyage body: -1 when the run has stopped (the caller retries), 133 when the
     * voyage has no items, -10 when it has. With storeItems (a screen that reads them at once) the
     * items are stored here; the worker stores them itself through {@link #processVoyageItems}.
     */
    public static int processVoyage(int voyageId, TripRole role, boolean storeItems, JSONObject response,
                                     app.running.RunningState state, app.guide.store.BaseDao db) {
        if (!state.isRunning()) {
            return -1;
        }
        JSONObject voyage = response.optJSONObject("voyage");
        JSONArray items = voyage == null ? null : voyage.optJSONArray("voyage_items");
        if (items == null || items.length() == 0) {
            return 133;
        }
        if (storeItems) {
            processVoyageItems(response, state, db);
        }
        return state.isRunning() ? -10 : -1;
    }

    /**
     * Stores the items of a fetched voyage for the voyage's role: each kind in its ZTI_ table (the
     * item's JSON in ZDATA, as the itinerary rows read it) and its ZTI_RELATION row. The role's
     * earlier relation rows of the voyage are replaced; the run stops between items once the
     * worker does.
     */
    public static void processVoyageItems(JSONObject response, app.running.RunningState state, app.guide.store.BaseDao db) {
        JSONObject voyage = response.optJSONObject("voyage");
        JSONArray items = voyage == null ? null : voyage.optJSONArray("voyage_items");
        if (items == null) {
            return;
        }
        String voyageId = String.valueOf(voyage.optInt("id"));
        int roleId;
        try (Cursor cursor = db.rawQuery2("SELECT ZTRIPROLEID FROM ZTI_TRIPROLE_RELATION WHERE ZVOYAGEID = ? ORDER BY ZISMAIN DESC LIMIT 1",
                new String[]{voyageId})) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            roleId = cursor.getInt(0);
        }
        String[] relationArgs = {voyageId, String.valueOf(roleId)};
        db.deleteRowsWithArgs("ZTI_RELATION", "ZVOYAGEID = ? AND ZTRIPROLEID = ?", relationArgs);
        android.content.ContentValues values = new android.content.ContentValues();
        for (int i = 0; i < items.length() && state.isRunning(); i++) {
            JSONObject item = items.optJSONObject(i);
            com.velbevik.dao.model.container.travel.Trip kind = item == null ? null : tripKindOf(item.optString("type"));
            if (kind == null) {
                continue;
            }
            String table = kind.getId() == com.velbevik.dao.model.container.travel.Trip.MAIN_SCREEN_VISIT.getId()
                    ? "ZTI_MAINSCREENVISIT" : "ZTI_" + kind.toString().toUpperCase(Locale.ROOT);
            values.clear();
            values.put("ZID", item.optInt("id"));
            values.put("ZVOYAGEID", voyage.optInt("id"));
            values.put("ZNAME", item.optString("name"));
            values.put("ZDATA", com.bumptech.glide.d_2.encryptString(db.appContext, item.toString()));
            values.put("ZSTARTDATE", epochSecondsOf(item.opt("start_date")));
            values.put("ZENDDATE", epochSecondsOf(item.opt("end_date")));
            values.put("ZDAYNUMBER", item.optInt("day_number"));
            // The item's other columns (its download state, ...) are kept: it is updated, and
            // inserted only when there is no row.
            if (db.update2(table, "ZID = ?", values, new String[]{String.valueOf(item.optInt("id"))}) < 1) {
                db.insert2(table, values);
            }
            values.clear();
            values.put("ZVOYAGEID", voyage.optInt("id"));
            values.put("ZTRIPROLEID", roleId);
            values.put("ZTRIPTYPEID", kind.getId());
            values.put("ZTRIPITEMID", item.optInt("id"));
            db.insert2("ZTI_RELATION", values);
        }
    }

    /** The kind of trip item named by a voyage item's type ("destination", "transport", ...); null for another. */
    private static com.velbevik.dao.model.container.travel.Trip tripKindOf(String type) {
        com.velbevik.dao.model.container.travel.Trip[] kinds = {
                com.velbevik.dao.model.container.travel.Trip.DESTINATION, com.velbevik.dao.model.container.travel.Trip.TRANSPORT,
                com.velbevik.dao.model.container.travel.Trip.ACCOMMODATION, com.velbevik.dao.model.container.travel.Trip.ACTIVITY,
                com.velbevik.dao.model.container.travel.Trip.SERVICE, com.velbevik.dao.model.container.travel.Trip.CRUISE,
                com.velbevik.dao.model.container.travel.Trip.MAIN_SCREEN_VISIT};
        for (com.velbevik.dao.model.container.travel.Trip kind : kinds) {
            if (kind.toString().equalsIgnoreCase(type)) {
                return kind;
            }
        }
        return null;
    }

    /** A date of a voyage item in epoch seconds: given as seconds or as an ISO date-time; 0 when absent or unreadable. */
    private static long epochSecondsOf(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : OffsetDateTime.parse(value.toString()).toEpochSecond();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
