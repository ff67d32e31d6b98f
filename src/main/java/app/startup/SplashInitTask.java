/*
 * Runs splash start-up work off the main thread in one of two modes chosen by the constructor's
 * int. Mode 0 applies storage migrations and makes sure the database file named by getPoiDbName
 * exists and holds trip role data. It returns a StateHolder whose value stays -1 on success;
 * onResult then either continues start-up or shows an error dialog carrying that value. Any other
 * mode builds a download state for "cosmos_guides", and its onResult starts a download worker when
 * that state reports incomplete data.
 */
package app.startup;

import app.tasks.ErrorMessages;
import app.tasks.UrlBuilder;

import app.poi.PoiFilter;

import android.content.Context;
import android.webkit.WebView;

import app.itinerary.action.ObjectHolder;

import com.globus.cosmos.guides.R;
import com.velbevik.view.splashscreen.SplashScreenFragment;
import com.velbevik.workers.BaseWorker;

import app.util2.AppPrefs;
import app.util2.UsageTracker;
import app.util2.AppUtils;

import java.io.File;
import java.util.Locale;

import app.guide.utils.StoragePaths;

import app.work.Batch;

import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;

import app.ui.BaseTask;
import app.guide.utils.GuideUtilsKt;
import app.helpers.AppHelper;
import app.locale.UserPrefs;
import app.map.ui.MapViewUtils;
import app.task.CursorTask;
import app.concurrent.AppExecutors;
import app.graphics.TripQueries;
import app.jobs.JobLookup;
import app.auth.LoginFormFields;
import app.storage.StorageDirs;
import app.network.NetworkState;
import app.journal5.StateHolder;

public final class SplashInitTask extends BaseTask {
    public final int mode;
    public final SplashScreenFragment fragment;

    public SplashInitTask(SplashScreenFragment splashScreenFragment, int i) {
        super();
        this.mode = i;
        this.fragment = splashScreenFragment;
    }

    @Override
    public final Object execute() {
        int i = this.mode;
        SplashScreenFragment splashScreenFragment = this.fragment;
        switch (i) {
            case 0:
                Context context = splashScreenFragment.getContext();
                // One-time storage migrations, each guarded by a stored marker value
                try {
                    LoginFormFields.getInstance().setEnabled(true);
                    // The StorageDirs directory is deleted on every run of mode 0, before any
                    // marker is checked.
                    AppUtils.deleteRecursively(StorageDirs.getDirectory(context));
                    AppPrefs.hasVersionChanged(context);
                    // Trace: when the version has changed and need_migration2 does not read 10,
                    // dataDir map files are deleted, camera files are migrated and non-image cache
                    // files are removed. In every other case only the need_migration3 check can
                    // act, deleting dataDir map files when the version changed and that key does
                    // not read 12.
                    if (!AppPrefs.hasVersionChanged(context) || AppPrefs.mgPrefs(context).getInt(10, "need_migration2") == 10) {
                        if (AppPrefs.hasVersionChanged(context) && AppPrefs.mgPrefs(context).getInt(12, "need_migration3") != 12) {
                            AppHelper.deleteMapFiles(StoragePaths.getInstance(context).dataDir());
                        } else {
                            AppPrefs.hasVersionChanged(context);
                        }
                    } else {
                        AppHelper.deleteMapFiles(StoragePaths.getInstance(context).dataDir());
                        AppHelper.migrateCameraFiles(context);
                        AppHelper.deleteNonImageCacheFiles(context);
                    }
                    // This check is independent of the version: it runs until need_migration_2023
                    // reads 15, then writes 15 so later launches skip it.
                    if (AppPrefs.mgPrefs(context).getInt(15, "need_migration_2023") != 15) {
                        AppHelper.deleteMapFiles(StoragePaths.getInstance(context).baseDir());
                        AppPrefs.mgPrefs(context).putInt(15, "need_migration_2023");
                    }
                    // Both markers are written on every run that gets this far, so on later
                    // launches the two branches above take their no-op paths.
                    AppPrefs.mgPrefs(context).putInt(12, "need_migration3");
                    AppPrefs.mgPrefs(context).putInt(10, "need_migration2");
                    if (AppPrefs.hasVersionChanged(context)) {
                        UserPrefs.getInstance(context).clearFlag("userErrorRequest_1");
                    }
                    AppUtils.migrateMapCache(context);
                } catch (Exception ignored) {
                }
                // Any failure in the migrations above is swallowed, so the database checks still
                // run. jobLookup and batch go to the file fetches below, and jobLookup also goes
                // to the airline import.
                JobLookup jobLookup = new JobLookup(this, 20);
                Context dbContext = splashScreenFragment.getContext();
                StateHolder stateHolder = new StateHolder();
                // -1 means success; onResult treats every other value as an error code.
                stateHolder.value = -1;
                Batch batch = new Batch(25);
                // Result codes: 505 database file missing, 506 database still invalid after refetch, 507 unexpected failure
                try {
                    String dataParentDir = StoragePaths.getInstance(dbContext).dataParentDir;
                    String dbPath = dataParentDir + "/" + StoragePaths.getPoiDbName(dbContext);
                    File file = new File(dbPath);
                    // A missing database file is fetched into dataParentDir before the database is
                    // opened.
                    if (!file.exists()) {
                        AppHelper.fetchFile(dataParentDir, dbPath, jobLookup, batch, dbContext);
                    }
                    TripDatabase tripDatabase = TripDatabase.getInstance(dbContext);
                    // One repair attempt: if trip role data is missing, workers are cancelled and
                    // the database is released before its file is deleted. The file is then
                    // fetched again and the database reopened.
                    if (TripDatabase.isTripRoleDataMissing(tripDatabase)) {
                        BaseWorker.cancelAll(dbContext);
                        tripDatabase.releaseDatabase();
                        file.delete();
                        AppHelper.fetchFile(dataParentDir, dbPath, jobLookup, batch, dbContext);
                        tripDatabase = TripDatabase.getInstance(dbContext);
                    }
                    // Checks again after the repair. If the database still fails, the file is
                    // deleted, the database released and user preferences reset before the error
                    // is recorded.
                    if (!new File(dbPath).exists()) {
                        stateHolder.value = 505;
                    } else if (TripDatabase.isTripRoleDataMissing(tripDatabase)) {
                        BaseWorker.cancelAll(dbContext);
                        file.delete();
                        tripDatabase.releaseDatabase();
                        UserPrefs.getInstance(dbContext).resetPreferences(dbContext);
                        stateHolder.value = 506;
                        UsageTracker.recordError("Can't fix corrupted db ");
                    } else {
                        // The language code is read before updateLocale can change it, so the
                        // comparison below can tell whether the database switched the locale.
                        String languageCode = UserPrefs.getLanguageCode(dbContext);
                        String dbVersion = AppHelper.readDbVersion(tripDatabase);
                        if (AppHelper.isValidDbVersion(dbVersion, tripDatabase)) {
                            UserPrefs.getInstance(dbContext).updateLocale(dbContext, dbVersion);
                        }
                        // enabled is the negation of a case-insensitive match, with a null old
                        // code treated as empty: "en" before and "de" after gives true, while "EN"
                        // and "en" gives false.
                        stateHolder.enabled = true ^ AppUtils.nonNullOr(languageCode, "").equalsIgnoreCase(UserPrefs.getLanguageCode(dbContext));
                        // Airlines are imported once after a version change, guarded by
                        // need_migration5 reading 24; the marker is then written whether or not
                        // the import ran.
                        if (AppPrefs.hasVersionChanged(dbContext) && AppPrefs.mgPrefs(dbContext).getInt(24, "need_migration5") != 24) {
                            TripQueries.importAirlines(jobLookup, GuideDataStore.getInstance(dbContext), dbContext);
                        }
                        AppPrefs.mgPrefs(dbContext).putInt(24, "need_migration5");
                        AppPrefs.mgPrefs(dbContext).putInt(AppUtils.getVersionCode(dbContext), "app_version_code");
                        AppUtils.cleanMapCache(dbContext);
                    }
                } catch (Exception e) {
                    stateHolder.value = 507;
                } catch (Throwable th) {
                    throw th;
                }
                return stateHolder;
            default:
                // Non-zero modes check connectivity and pass it, "cosmos_guides" and a JobLookup
                // built with 21 to buildDownloadState; onResult treats the returned value as a
                // PoiFilter.
                Context downloadContext = splashScreenFragment.getContext();
                splashScreenFragment.getContext();
                boolean isInternetAvailable = NetworkState.isInternetAvailable(downloadContext);
                JobLookup downloadJobLookup = new JobLookup(this, 21);
                return GuideUtilsKt.buildDownloadState("cosmos_guides", false, -1, -1, false, isInternetAvailable, true, false, true, false, downloadJobLookup, downloadContext);
        }
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.mode;
        SplashScreenFragment splashScreenFragment = this.fragment;
        switch (i) {
            case 0:
                StateHolder stateHolder = (StateHolder) obj;
                // In both modes, results are dropped when the fragment is no longer available.
                if (GuideUtilsKt.isFragmentUnavailable(splashScreenFragment)) {
                    return;
                }
                if (stateHolder != null && stateHolder.value == -1) {
                    // When the database changed the language, a CursorTask for the user's locale
                    // is queued on the disk executor before start-up moves on to the notification
                    // permission request.
                    if (stateHolder.enabled) {
                        Locale locale = UserPrefs.getLocale(splashScreenFragment.getContext());
                        Context context = splashScreenFragment.getContext();
                        AppExecutors.runDisk(new CursorTask(context, locale, false, 20));
                    }
                    ObjectHolder.requestNotificationPermission(true, splashScreenFragment.dialogManager, splashScreenFragment);
                    return;
                }
                String contactUs = splashScreenFragment.getString(R.string.Contact_us);
                String tryAgain = splashScreenFragment.getString(R.string.try_again);
                StringBuilder builder = new StringBuilder().append(ErrorMessages.getErrorMessage(splashScreenFragment.getContext())).append("(");
                // The message is the error text followed by an opening parenthesis, with the code
                // and the closing parenthesis passed to UrlBuilder.build. A null state gives code
                // 508.
                MapViewUtils.showLoadingDialog(57200, contactUs, tryAgain, UrlBuilder.build(stateHolder != null ? stateHolder.value : 508, ")", builder), null, splashScreenFragment);
                return;
            default:
                PoiFilter poiFilter = (PoiFilter) obj;
                if (GuideUtilsKt.isFragmentUnavailable(splashScreenFragment)) {
                    return;
                }
                // A null result shows the download error dialog instead.
                if (poiFilter == null) {
                    MapViewUtils.showDownloadErrorDialog(null, splashScreenFragment);
                    return;
                }
                // A download worker starts only when the filter is not fully loaded and reports
                // itself incomplete; in every other case nothing happens.
                if (!poiFilter.isFullyLoaded() && poiFilter.isIncomplete() && !poiFilter.isFullyLoaded()) {
                    Context downloadContext = splashScreenFragment.getContext();
                    GuideUtilsKt.startDownloadWorker(-1, downloadContext, "cosmos_guides", NetworkState.isInternetAvailable(downloadContext));
                    return;
                }
                return;
        }
    }

    @Override
    public void onStop() {
        // Mode 0 falls through into the default return after the WebView step; other modes do
        // nothing.
        switch (this.mode) {
            case 0:
                Context context = this.fragment.getContext();
                // Creates and immediately destroys a WebView; failures are ignored
                try {
                    new WebView(context).destroy();
                } catch (Exception ignored) {
                }
            default:
                return;
        }
    }
}
