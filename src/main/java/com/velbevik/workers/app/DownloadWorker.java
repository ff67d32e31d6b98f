/*
 * Downloads and refreshes the offline guides of the main trip in the background and records their
 * progress in the trip database. handleInput reads the work input and picks one of three routes:
 * an auto-verify check, a pass over every pending destination and airport, or a single sku. Each
 * sku goes through downloadCityGuide, which builds a PoiFilter describing which parts are already
 * present. A guide that is fully loaded is only marked finished; otherwise downloadCity checks the
 * network and free storage and then calls runDownloadSteps, which fetches each missing part in a
 * fixed order and checks worker.isRunning() between parts. Progress and status are written to
 * ZTI_DESTINATION rows, or to ZTI_TRANSPORT rows for airport guides, and status 10 marks a
 * finished row that every update in this file leaves untouched.
 */
package com.velbevik.workers.app;

import app.tasks.Processor2;
import app.camera.factory.NetworkUtils;
import download.DownloadResult;
import app.graphics.TripQueries;
import app.guide.deeplink.TravelState;
import app.guide.store.BaseDao;
import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.helpers.AppHelper;
import app.links.DataDownloader;
import app.locale.UserPrefs;
import app.location.work.TripWorkHelper;
import app.maps.MapInfo;
import app.playback.metrics.HttpCalls;
import app.playback.metrics.SuggestionUploader;
import app.playback.metrics.TravelRequests;
import app.poi.PoiFilter;
import app.poi3.GuideQueries;
import app.query.CursorQuery;
import app.api.ApiResponse;
import app.request.RequestFactory;
import app.tasks.DataBuilder;
import app.tasks.FailureResult;
import app.tasks.SqlBuilder;
import app.tasks.TaskUtils;
import app.tasks.WorkData;
import app.tasks.WorkResult;
import app.text.SqlText;
import app.time.TimeUtils;
import app.util.GuideHelpers;
import app.util2.AppUtils;
import app.util2.UsageTracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import androidx.work.WorkerParameters;

import com.globus.cosmos.guides.R;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.velbevik.workers.BaseWorker;
import com.velbevik.dao.model.container.travel.Trip;

import java.io.File;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

import org.json.JSONObject;

/**
 * The download logic is in static methods that take the running BaseWorker as a parameter; they
 * read the Context from it, check isRunning() between steps and send step progress through its
 * onLocationData. The instance only supplies the notification id, the default result and an empty
 * progress handler.
 */
public class DownloadWorker extends BaseWorker
{
    public DownloadWorker(Context ctx, WorkerParameters params)
    {
        super(ctx, params);
    }

    /**
     * Returns true when the caller may go on to the next guide: every step finished while the
     * worker still runs, or an unexpected exception was caught and reported by the outer handler.
     * Returns false when there is no network, when storage is short, or when the steps fail, stop
     * or throw. downloadPendingGuides uses this value to decide whether to keep looping.
     */
    public static boolean downloadCity(PoiFilter f, int voyageId, int versionBeforeDownload, boolean isRefresh,
                                       boolean withDependencies, boolean isTransportSync, boolean isPeriodic, BaseWorker worker)
    {
        Context context = worker.a;
        String sku = f.cityName;
        try
        {
            // The network is checked before any asset or storage work. When offline, the error is
            // reported under code 121121 with "C101", other downloads are cancelled and the method
            // stops with false.
            if (!NetworkUtils.isInternetAvailable(context))
            {
                TripWorkHelper.reportError(121121, "C101", sku, worker);
                cancelDownloads(context);
                return false;
            }
            JSONObject sizes;
            // The asset holds a JSON object whose "default" member gives the expected sizes. If it
            // cannot be read or parsed, the crash is reported and sizes becomes null, but the
            // download continues and buildStorageWarning receives the null.
            try (InputStream stream = context.getAssets().open("data_default_size"))
            {
                sizes = new JSONObject(AppUtils.readStream(stream)).getJSONObject("default");
            }
            catch (Exception e)
            {
                AppUtils.reportCrash(e, true);
                sizes = null;
            }
            // A blank warning means the size check passed. Any other text is passed unchanged to
            // reportError with code 130 after downloads are cancelled.
            String errorMessage = GuideUtilsKt.buildStorageWarning(f, sizes, context);
            if (AppUtils.isBlank(errorMessage))
            {
                try
                {
                    // The result codes are described above runDownloadSteps: -1 means all done, 0
                    // means the worker stopped and -9 means a step failed.
                    int result = runDownloadSteps(f, versionBeforeDownload, voyageId, isRefresh, withDependencies, isPeriodic,
                                                  worker);
                    // When f.hasCityName is set, the result is forced to -1, so a failed or
                    // stopped step series still counts as done for the rest of this method.
                    // updateProgress uses the same flag to choose the ZTI_TRANSPORT table.
                    // Example: the steps return -9 and the worker still runs; the row gets status
                    // 10, nothing is reported and the method returns true.
                    if (f.hasCityName)
                    {
                        result = -1;
                    }
                    // Status 10, which also sets progress 100, is written only when the steps
                    // finished and the worker still runs; every other case writes status 1.
                    // Example: the steps return -1 but the worker was stopped meanwhile, so the
                    // row gets 1.
                    updateDownloadStatus(sku, voyageId, worker.isRunning() && result == -1 ? 10 : 1, isTransportSync, context);
                    // 0 means the worker stopped during the steps and is reported with code 125.
                    // -9 goes to reportCompletion, which reports the rebuilt state and cancels
                    // downloads. -1 reports nothing here.
                    if (result == 0)
                    {
                        TripWorkHelper.reportError(125, "", sku, worker);
                    }
                    else if (result != -1)
                    {
                        reportCompletion(f, voyageId, versionBeforeDownload, isRefresh, worker);
                    }
                    // Only a completed run on a worker that is still running lets the caller
                    // continue. A stop during or after the steps returns false below.
                    if (worker.isRunning() && result == -1)
                    {
                        return true;
                    }
                }
                catch (Exception e)
                {
                    // An exception from the steps or from the status update is reported and ends
                    // with false. In that case the row may keep whatever status updateProgress
                    // last wrote.
                    AppUtils.reportCrash(e, true);
                }
                return false;
            }
            // Reached only when the storage warning is non-blank.
            cancelDownloads(context);
            TripWorkHelper.reportError(130, errorMessage, sku, worker);
            return false;
        }
        catch (Exception e)
        {
            // Network state is read again after the failure so that the report can tell a
            // connection loss from another error. It also decides the second argument passed to
            // reportCrash.
            boolean hasInternet = NetworkUtils.isInternetAvailable(context);
            AppUtils.reportCrash(e, hasInternet);
            try
            {
                // Cancelling and reporting are wrapped separately so that a second failure here is
                // also reported and does not escape the worker.
                cancelDownloads(context);
                if (hasInternet)
                {
                    TripWorkHelper.reportError(131, "C102 \n" + e.getMessage(), sku, worker);
                }
                else
                {
                    TripWorkHelper.reportError(121121, TaskUtils.getConnectionErrorMessage(context) + " (450)", sku, worker);
                }
            }
            catch (Exception ex)
            {
                AppUtils.reportCrash(ex, true);
            }
        }
        // Reached only after the outer catch. True lets a bulk pass go on to its next guide even
        // though this one threw.
        return true;
    }

    /**
     * Routes the input data and turns the outcome into a KEY_MODE result: 122 when work was
     * handled, 121 on failure, 125 when the worker was stopped. An offline recheck returns 121
     * with extra fields. is_periodic is read once and passed down to every download.
     */
    public static Processor2 handleInput(WorkData data, BaseWorker worker)
    {
        boolean isPeriodic = data.getBoolean("is_periodic", false);
        TripDatabase dao = TripDatabase.getInstance(worker.a);
        // In auto-verify mode, a finished trip ends at once with 122. A missing travel state, a
        // negative status or an active trip also ends with 122, after a verify-only pass when the
        // trip is active with a positive status. Any other state, non-null with status 0 or above
        // and not active, falls through to the normal routes below.
        if (data.getBoolean("auto_verify", false))
        {
            if (TimeUtils.isTripFinished(true, dao))
            {
                return buildResult(122);
            }
            TravelState state = TimeUtils.getTravelState(-1, dao);
            if (state == null || state.status < 0 || state.isActive())
            {
                if (state != null && state.status > 0 && state.isActive())
                {
                    downloadPendingGuides(true, false, data.getBoolean("KEY_AI3", false), isPeriodic, worker);
                }
                return buildResult(122);
            }
        }
        boolean shouldRefreshGuide = data.getBoolean("KEY_AI4", false);
        // KEY_AI5 equal to 232 selects a full pass over all pending destinations and airports,
        // with no single sku. buildInputData stores 2 under this key, so inputs built there take
        // the single-sku route.
        if (data.getInt("KEY_AI5", -1) == 232)
        {
            downloadPendingGuides(false, shouldRefreshGuide, data.getBoolean("KEY_AI3", false), isPeriodic, worker);
            return buildResult(122);
        }
        boolean checkCoordinates = data.getBoolean("KEY_AI2", false);
        String sku = data.getString("BCD_1");
        Context context = worker.a;
        // With both refresh and KEY_AI2 set, the 'index' row in ZDATADOWNLOAD for this sku is
        // deleted before downloading. The sku is quoted with sqlEscapeString, and any error is
        // swallowed so that the download still runs.
        if (shouldRefreshGuide && checkCoordinates)
        {
            GuideDataStore d = GuideDataStore.getInstance(context);
            try
            {
                d.deleteGuide(" delete from ZDATADOWNLOAD  where  zfile='index'  and zsku = " + DatabaseUtils.sqlEscapeString(sku));
            }
            catch (Exception ignored)
            {
            }
        }
        // -20 is a sentinel for a missing BCD_3. Example: with no BCD_3 the id comes from
        // TimeUtils.getDefaultValue; with BCD_3 = 5 the id is 5.
        int requestedId = data.getInt("BCD_3", -20);
        int voyageId = requestedId == -20 ? TimeUtils.getDefaultValue(dao) : requestedId;
        // KEY_AI1 becomes isTransport and KEY_AI2 becomes withDependencies, and verify is true on
        // this route only.
        if (downloadCityGuide(sku, data.getBoolean("BCD_DL_NCP", true), voyageId, shouldRefreshGuide,
                              data.getBoolean("KEY_AI1", false), checkCoordinates, true, isPeriodic, worker))
        {
            // A successful download with KEY_AI2 set, on a running worker that is now offline, is
            // reported as failure mode 121. The state is rebuilt without downloading, its text is
            // prefixed with "C103.1-" and stored under both BCD_51 and BCD_2, and the city name
            // goes under BCD_1.
            if (checkCoordinates && worker.isRunning() && !NetworkUtils.isInternetAvailable(context))
            {
                PoiFilter f21 = GuideUtilsKt.buildDownloadState(sku, data.getBoolean("BCD_DL_NCP", true), voyageId,
                                                              TimeUtils.getDatabaseVersion(TripDatabase.getInstance(context)),
                                                              data.getBoolean("KEY_AI1", false), shouldRefreshGuide, false, false, true,
                                                              isPeriodic, worker, context);
                String string = "C103.1-" + f21;
                String cityName = f21.cityName;
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("KEY_MODE", 121);
                map.put("BCD_51", string);
                map.put("BCD_2", string);
                map.put("BCD_1", cityName);
                WorkData output = new WorkData(map);
                TimeUtils.trackOutput(output);
                return new FailureResult(output);
            }
            return buildResult(122);
        }
        // The failure result tells a stopped worker (125) apart from any other failure (121).
        if (worker.isStopped())
        {
            return buildResult(125);
        }
        return buildResult(121);
    }

    /**
     * Wraps the mode in a one-entry WorkData, passes it to TimeUtils.trackOutput and returns it as
     * a FailureResult. handleInput uses this for every exit except the offline-check one, which
     * builds a larger map in the same way.
     */
    public static Processor2 buildResult(int mode)
    {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("KEY_MODE", mode);
        WorkData data = new WorkData(map);
        TimeUtils.trackOutput(data);
        return new FailureResult(data);
    }

    /**
     * Runs three phases in order: the shared "cosmos_guides" guide, then each pending destination
     * of the main trip, then the airports of its flights. verifyOnly only checks states and marks
     * loaded guides finished; resetStatus first puts every download-enabled destination back to
     * status 2; isPeriodic skips the airport phase.
     */
    public static void downloadPendingGuides(boolean verifyOnly, boolean refreshGuide, boolean resetStatus, boolean isPeriodic,
                                             BaseWorker worker)
    {
        BaseDao dao = TripDatabase.getInstance(worker.a);
        // Uses voyage id -1, so updateDownloadStatus writes no row for it. Its result is ignored,
        // and the destinations run even if this download failed.
        downloadCityGuide("cosmos_guides", false, -1, false, false, false, false, isPeriodic, worker);
        // The reset has no ZDOWNLOADSTATUS filter, so rows already at 10 also go back to 2 and are
        // downloaded again by the query below. The plain branch resets only unfinished rows.
        // Verify-only mode changes no status here.
        if (resetStatus)
        {
            ContentValues cv = new ContentValues();
            cv.put("ZDOWNLOADSTATUS", 2);
            dao.update2("ZTI_DESTINATION",
                        "   zvoyageid in (  select ZTI_TRIPROLE_RELATION.ZVOYAGEID FROM  ZTI_TRIPROLE_RELATION  WHERE   ZTI_TRIPROLE_RELATION.zismain=1  LIMIT 1)  AND  ZTI_DESTINATION.ZHASDOWNLOAD=1 ",
                        cv, null);
            cv.clear();
        }
        else if (!verifyOnly)
        {
            ContentValues cv = new ContentValues();
            cv.put("ZDOWNLOADSTATUS", 2);
            dao.update2("ZTI_DESTINATION",
                        " ZDOWNLOADSTATUS!= 10 AND zvoyageid = (  select ZTI_TRIPROLE_RELATION.ZVOYAGEID FROM  ZTI_TRIPROLE_RELATION  WHERE   ZTI_TRIPROLE_RELATION.zismain=1  LIMIT 1)  AND  ZTI_DESTINATION.ZHASDOWNLOAD=1 ",
                        cv, null);
        }
        // Each real sku is handled once even when several destinations share it. Empty or ghost
        // skus are never added, so every such destination is handled, since its rows are matched
        // by id.
        ArrayList<String> skuList = new ArrayList<>();
        boolean shouldContinue = true;
        // The query lists download-enabled, unfinished destinations of the main trip. NULL sorts
        // before 0 in SQLite, so destinations whose start and end are both past come last. Among
        // the rest, started ones come before future ones, and then the nearest start comes first.
        // Example: A ended yesterday, B started yesterday and ends tomorrow, C starts in 2 days, D
        // starts in 5 days; the order is B, C, D, A.
        try (Cursor cursor = dao.rawQuery2(
                "select distinct  ZTI_RELATION.ZTRIPITEMID as ZTI_R_ZIDM , abs(strftime('%s',datetime('now' ))) as NOW_TIME , ZTI_DESTINATION.ZGUIDESKU as ZTIDES_ZGUIDESKU, ZTI_DESTINATION.ZGUIDEID as ZTIDES_ZGUIDEID, STRFTIME( '%s',        DATETIME( ZTI_DESTINATION.zstartdate , 'unixepoch' )      ) as STARTDATE  FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
                + BaseDao.tripRoleRelationJoin(Trip.DESTINATION)
                + " left join ZTI_DESTINATION ON ZTI_DESTINATION.ZID = ZTI_RELATION.ZTRIPITEMID  where  ZTI_TRIPROLE_RELATION.zismain=1  AND ZTI_DESTINATION.ZDOWNLOADSTATUS !=10 AND  ZTI_DESTINATION.ZHASDOWNLOAD=1  ORDER BY    CASE WHEN NOW_TIME >= ( ZTI_DESTINATION.zstartdate )    AND NOW_TIME >= ( ZTI_DESTINATION.zenddate )  THEN 0 end  , case when STARTDATE-NOW_TIME>-1 then 1 else 0 end   ,(STARTDATE-NOW_TIME) asc   , ZTI_RELATION.Z_PK asc",
                null))
        {
            if (cursor != null && cursor.getCount() > 0)
            {
                // The loop ends at the first guide that returns false, or once the worker stops.
                while (cursor.moveToNext() && shouldContinue && worker.isRunning())
                {
                    String skuName = com.bumptech.glide.d_2.getString("ZTIDES_ZGUIDESKU", cursor);
                    com.bumptech.glide.d_2.getString("ZTIDES_ZGUIDEID", cursor);
                    boolean isEmptySku = GuideQueries.isEmptyOrGhostSku(skuName);
                    if (!isEmptySku && skuList.contains(skuName))
                    {
                        continue;
                    }
                    if (!isEmptySku)
                    {
                        skuList.add(skuName);
                    }
                    // Although the variable is named voyageId, the value is the destination's trip
                    // item id. updateDownloadStatus matches it against ZTI_DESTINATION.zid for
                    // empty or ghost skus.
                    int voyageId = com.bumptech.glide.d_2.getInt("ZTI_R_ZIDM", cursor);
                    // Verify mode only builds the state and writes status 10 when it is fully
                    // loaded; nothing is downloaded. The loop goes on only if the worker still ran
                    // afterwards. An exception reports a crash, cancels downloads when running and
                    // ends the loop.
                    if (verifyOnly)
                    {
                        Context context = worker.a;
                        boolean next = false;
                        try
                        {
                            PoiFilter f8 = GuideUtilsKt.buildDownloadState(skuName, false, voyageId,
                                                                         TimeUtils.getDatabaseVersion(TripDatabase.getInstance(context)),
                                                                         false, refreshGuide, false, false, false, isPeriodic, worker,
                                                                         context);
                            if (worker.isRunning())
                            {
                                if (f8.isFullyLoaded())
                                {
                                    updateDownloadStatus(f8.cityName, voyageId, 10, false, context);
                                }
                                next = true;
                            }
                        }
                        catch (Exception e)
                        {
                            AppUtils.reportCrash(e, true);
                            if (worker.isRunning())
                            {
                                cancelDownloads(context);
                            }
                        }
                        shouldContinue = next;
                    }
                    else
                    {
                        // Full mode downloads the guide, and its return value decides whether the
                        // next destination is tried.
                        shouldContinue = downloadCityGuide(skuName, false, voyageId, refreshGuide, false, false, false, isPeriodic,
                                                           worker);
                    }
                }
            }
        }
        catch (Exception e7)
        {
            AppUtils.reportCrash(e7, true);
        }
        // Airports are handled only in full, non-periodic passes whose last destination allowed
        // continuing, and only while the worker runs.
        if (!verifyOnly && !isPeriodic && shouldContinue && worker.isRunning())
        {
            BaseDao transportDao = TripDatabase.getInstance(worker.a);
            Trip transportType = Trip.TRANSPORT;
            // The UNION gives one sku per airport of a Plane or Private Flight leg, taken from
            // both arrival and departure codes, lowercased and suffixed. Example: arrival "OSL"
            // becomes "osl_airport". A leg is included when its transport row is unfinished or the
            // airport's index row has timestamp -1.
            try (Cursor cursor = transportDao.rawQuery2(
                    " select    (lower( ZTI_TRANSPORT.zarrival_iata) || '_airport')   as ZTITRA_ZDEPARTURE_IATA FROM ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
                    + BaseDao.tripRoleRelationJoin(transportType)
                    + " left join ZTI_TRANSPORT ON ZTI_TRANSPORT.ZID = ZTI_RELATION.ZTRIPITEMID  LEFT join zdatadownload on zdatadownload.zfile='index'  and zdatadownload.zsku=ZTITRA_ZDEPARTURE_IATA where  ZTI_TRIPROLE_RELATION.zismain=1  AND ( ZTI_TRANSPORT.ZDOWNLOADSTATUS!=10 or zdatadownload.ztimestamp =-1)  AND ifnull( ZTI_TRANSPORT.zarrival_iata, '') != ''  AND ifnull(ZTI_TRANSPORT.ztransport_type, '')   in (  'Plane'  , 'Private Flight')  union   select    (lower( ZTI_TRANSPORT.zdeparture_iata) || '_airport')   as ZTITRA_ZDEPARTURE_IATA FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
                    + BaseDao.relationJoin("zvoyage", "ZTI_TRIPROLE_RELATION", transportType)
                    + " left join ZTI_TRANSPORT ON ZTI_TRANSPORT.ZID = ZTI_RELATION.ZTRIPITEMID  left join zdatadownload on zdatadownload.zfile='index'  and zdatadownload.zsku=ZTITRA_ZDEPARTURE_IATA WHERE  ZTI_TRIPROLE_RELATION.zismain=1  AND ( ZTI_TRANSPORT.ZDOWNLOADSTATUS!=10 or  zdatadownload.ztimestamp =-1)  AND ifnull( ZTI_TRANSPORT.zdeparture_iata, '') != ''  AND ifnull( ZTI_TRANSPORT.ztransport_type, '')   in (  'Plane'  , 'Private Flight')  GROUP BY  ZTITRA_ZDEPARTURE_IATA",
                    null))
            {
                if (cursor != null && cursor.getCount() > 0)
                {
                    while (cursor.moveToNext() && shouldContinue && worker.isRunning())
                    {
                        // Airport guides are downloaded with isTransport true, voyage id -1 and
                        // isPeriodic false, and the result again decides whether the loop
                        // continues.
                        shouldContinue = downloadCityGuide(com.bumptech.glide.d_2.getString("ZTITRA_ZDEPARTURE_IATA", cursor), false, -1,
                                                           refreshGuide, true, false, false, false, worker);
                    }
                }
            }
            catch (Exception e9)
            {
                AppUtils.reportCrash(e9, true);
            }
        }
    }

    /**
     * Reports a step series that ended with -9. When online and running, the state is rebuilt from
     * the version read before the download and reported with code 121 and a "C103-" prefix. When
     * offline, code 121121 is reported with an empty message. Downloads are cancelled only if the
     * worker still runs.
     */
    public static void reportCompletion(PoiFilter f, int voyageId, int versionBeforeDownload, boolean isRefresh, BaseWorker worker)
    {
        if (NetworkUtils.isInternetAvailable(worker.a))
        {
            if (worker.isRunning())
            {
                PoiFilter f2 = GuideUtilsKt.buildDownloadState(f.cityName, false, voyageId, versionBeforeDownload, f.hasCityName,
                                                             isRefresh, false, false, false, false, worker, worker.a);
                TripWorkHelper.reportError(121, "C103-" + f2, f2.cityName, worker);
            }
        }
        else
        {
            TripWorkHelper.reportError(121121, "", f.cityName, worker);
        }
        if (worker.isRunning())
        {
            cancelDownloads(worker.a);
        }
    }

    /**
     * Converts a step number out of 14 into a percentage clamped to 1..100 and writes it to the
     * matching rows, skipping finished ones. Example: step 1 gives 7, step 3 gives 300/14 = 21,
     * step 9 gives 64 and step 14 gives 100.
     */
    public static void updateProgress(int voyageId, int versionBeforeDownload, int step, boolean reportProgress, PoiFilter f,
                                      BaseWorker worker, Context context)
    {
        BaseDao dao = TripDatabase.getInstance(context);
        long current = step;
        long total = 14;
        long percentage = 0L;
        if (total != 0L)
        {
            percentage = Math.max(1L, Math.min(100L, current * 100L / total));
        }
        boolean hasCityName = f.hasCityName;
        String sku = f.cityName;
        // Airport guides update every unfinished transport that departs from or arrives at the
        // airport. The code comes from the sku with "_airport" removed and uppercased:
        // "osl_airport" becomes 'OSL', quoted by sqlEscapeString.
        if (hasCityName)
        {
            ContentValues cv = new ContentValues();
            cv.put("ZDOWNLOADPROGRESS", (int) percentage);
            String iata = DatabaseUtils.sqlEscapeString(sku.replace("_airport", "").toUpperCase());
            dao.update2("ZTI_TRANSPORT",
                        " ZDOWNLOADSTATUS!= 10 and ( ZTI_TRANSPORT.zdeparture_iata="
                        + iata + "  or ZTI_TRANSPORT.zarrival_iata="
                        + iata + " ) ", cv, null);
        }
        else
        {
            int progress = (int) percentage;
            ContentValues cv = new ContentValues();
            cv.put("ZDOWNLOADPROGRESS", progress);
            // Any value from 1 to 99 also sets status 4. Because of the clamp, every step below 14
            // does this; steps 1, 2, 3, 7, 8 and 9 used in this file all give status 4.
            if (progress > 0 && progress < 100)
            {
                cv.put("ZDOWNLOADSTATUS", 4);
            }
            // An empty or ghost sku cannot be matched by name, so the rows are chosen by the
            // filter SqlBuilder.buildIdFilter builds from voyageId and versionBeforeDownload.
            // Other skus match ZTI_DESTINATION.zguidesku.
            if (GuideQueries.isEmptyOrGhostSku(sku))
            {
                dao.update2("ZTI_DESTINATION",
                            SqlBuilder.buildIdFilter(" ZDOWNLOADSTATUS != 10 and ZTI_DESTINATION.zid=", voyageId, versionBeforeDownload,
                                                     " and zvoyageid = "), cv, null);
            }
            else
            {
                dao.update2("ZTI_DESTINATION",
                            SqlBuilder.buildSkuFilter(" ZDOWNLOADSTATUS!= 10 and ZTI_DESTINATION.zguidesku='", sku, "'"), cv, null);
            }
        }
        // The progress callback fires only for destinations, and runDownloadSteps asks for it only
        // on steps 1 to 3 of non-periodic runs.
        if (reportProgress && !f.hasCityName)
        {
            TripWorkHelper.reportProgress(1261261267, null, worker);
        }
    }

    /**
     * Writes a status, and progress 100 with status 10, to the rows of one guide; rows already at
     * 10 are never changed. An airport guide with a blank sku writes nothing. A destination with
     * an id below 1, such as the -1 used for "cosmos_guides", also writes nothing.
     */
    public static void updateDownloadStatus(String skuName, int voyageId, int statusCode, boolean isTransport, Context context)
    {
        BaseDao dao = TripDatabase.getInstance(context);
        ContentValues cv = new ContentValues();
        cv.put("ZDOWNLOADSTATUS", statusCode);
        if (statusCode == 10)
        {
            cv.put("ZDOWNLOADPROGRESS", 100);
        }
        if (isTransport)
        {
            if (!AppUtils.isBlank(skuName))
            {
                // Same code derivation as in updateProgress: "_airport" is removed and the rest
                // uppercased and quoted before matching departure or arrival.
                String iata = DatabaseUtils.sqlEscapeString(skuName.replace("_airport", "").toUpperCase());
                dao.update2("ZTI_TRANSPORT",
                            " ZDOWNLOADSTATUS!= 10 and ( ZTI_TRANSPORT.zdeparture_iata="
                            + iata + "  or ZTI_TRANSPORT.zarrival_iata="
                            + iata + " ) ", cv, null);
                return;
            }
        }
        else if (voyageId >= 1)
        {
            // A real sku is matched by name unless the status is 4. Status 4, and any empty or
            // ghost sku, is matched by destination id limited to the main trip's voyage.
            if (!GuideQueries.isEmptyOrGhostSku(skuName) && statusCode != 4)
            {
                dao.update2("ZTI_DESTINATION",
                            SqlBuilder.buildSkuFilter(" ZDOWNLOADSTATUS!= 10 and ZTI_DESTINATION.zguidesku='", skuName, "'"), cv, null);
            }
            else
            {
                dao.update2("ZTI_DESTINATION",
                            SqlText.wrap(voyageId, " ZDOWNLOADSTATUS != 10 and ZTI_DESTINATION.zid=",
                                         " and zvoyageid in (  select ZTI_TRIPROLE_RELATION.ZVOYAGEID FROM  ZTI_TRIPROLE_RELATION  WHERE   ZTI_TRIPROLE_RELATION.zismain=1  LIMIT 1) "),
                            cv, null);
            }
            cv.clear();
        }
    }

    /**
     * Handles one guide from start to finish. It reads the database version before the download,
     * tags crash reports with sku, version, id and language, and builds the state. A stopped
     * worker gives false, and a fully loaded guide is marked 10 and gives true without
     * downloading. Any exception reports code 121 with "(451)" under the city name, or
     * "city_error" if the state was never built, and returns false.
     */
    public static boolean downloadCityGuide(String sku, boolean downloadNcp, int voyageId, boolean refreshGuide, boolean isTransport,
                                            boolean withDependencies, boolean verify, boolean isPeriodic, BaseWorker worker)
    {
        Context context = worker.a;
        PoiFilter f = null;
        try
        {
            int versionBeforeDownload = TimeUtils.getDatabaseVersion(TripDatabase.getInstance(context));
            AppUtils.setCrashKeys(sku, versionBeforeDownload, voyageId, UserPrefs.getLocale(context).getLanguage());
            f = GuideUtilsKt.buildDownloadState(sku, downloadNcp, voyageId, versionBeforeDownload, isTransport, refreshGuide, false,
                                                false, verify, isPeriodic, worker, context);
            if (!worker.isRunning())
            {
                return false;
            }
            if (f.isFullyLoaded())
            {
                updateDownloadStatus(f.cityName, voyageId, 10, isTransport, context);
                return true;
            }
            return downloadCity(f, voyageId, versionBeforeDownload, refreshGuide, withDependencies, isTransport, isPeriodic, worker);
        }
        catch (Exception e)
        {
            AppUtils.reportCrash(e, true);
            if (worker.isRunning())
            {
                cancelDownloads(context);
            }
            TripWorkHelper.reportError(121, TaskUtils.getConnectionErrorMessage(worker.a) + " (451)",
                                       f != null ? f.cityName : "city_error", worker);
            return false;
        }
    }

    // Returns -1 when every step is done, 0 when the worker stopped and -9 when a step failed.
    public static int runDownloadSteps(PoiFilter f, int versionBeforeDownload, int voyageId, boolean isRefresh,
                                       boolean withDependencies, boolean isPeriodic, BaseWorker worker)
    {
        // Each part below runs only when its PoiFilter flag says it is missing, and a failed part
        // returns -9 at once. Parts already present are skipped, so a retry continues where the
        // last run stopped.
        Context context = worker.a;
        boolean hasDescription = f.hasDescription;
        boolean hasCityName = f.hasCityName;
        String sku = f.cityName;

        // Step 1 is written only when at least one of the first two parts is missing, so a guide
        // that needs only later parts shows no initial progress.
        if (!hasDescription || !f.hasDetailMap)
        {
            updateProgress(voyageId, versionBeforeDownload, 1, !isPeriodic, f, worker, context);
        }
        // Downloads the shared "cosmos_guides" index into the import directory for the current
        // locale language. Progress starts at {20, 1}, read as total and current as described
        // further down.
        if (!f.hasDetailMap)
        {
            boolean success = true;
            String message = "";
            try
            {
                GuideDataStore d10 = GuideDataStore.getInstance(context);
                if (worker.isRunning())
                {
                    // Pictures are allowed to stop the download only while the state is not
                    // complete.
                    boolean stopOnMissingPictures = !f.isComplete;
                    String[] languages = new String[]{UserPrefs.getLocale(context).getLanguage()};
                    double[] progress = {20, 1.0};
                    String outputPath = StoragePaths.getInstance(context).impDir();
                    DownloadResult result = d10.downloadGuideIndex("cosmos_guides", true, true, false, stopOnMissingPictures,
                                                                   languages, f, progress, outputPath, worker);
                    success = result.isSuccess();
                    // A failure message is built only while the worker still runs.
                    // InterruptedException is not reported as a crash, and the guide info for
                    // "cosmos_guides" is appended to the message.
                    if (worker.isRunning() && !success)
                    {
                        message = " 5: " + f + ": " + result.getDescription();
                        Exception exception = (Exception) result.error;
                        if (exception != null && !(exception instanceof InterruptedException))
                        {
                            AppUtils.reportCrash(exception, !hasCityName && GuideHelpers.isOnline(context));
                        }
                        message = message + GuideQueries.buildGuideInfoString("cosmos_guides", true, false, true,
                                                                              TripDatabase.getInstance(context));
                    }
                }
                if (worker.isRunning() && success)
                {
                    // After the index, success also needs POI pictures for "cosmos_guides", except
                    // for ghost cities and airport guides. The guide timestamp is updated whether
                    // or not that check passes.
                    success = f.isGhostCity() || hasCityName || GuideUtilsKt.hasPoiPictures(context, "cosmos_guides");
                    if (!success)
                    {
                        message = " 6: setupDatabase ";
                    }
                    GuideQueries.updateGuideTimestamp(TimeUtils.currentTimestamp(), "cosmos_guides", TripDatabase.getInstance(context));
                }
            }
            catch (Exception e)
            {
                success = false;
                // a timeout is recorded as a failed download but not reported as a crash
                if (!(e instanceof SocketTimeoutException))
                {
                    // The crash report's second argument is true only for destinations while
                    // online.
                    AppUtils.reportCrash(e, !hasCityName && GuideHelpers.isOnline(context));
                }
            }
            finally
            {
                // The outcome is recorded in the finally block, so it is logged for destinations
                // while online even when an exception was thrown. It carries the success flag,
                // running state and message.
                if (!hasCityName && GuideHelpers.isOnline(context))
                {
                    UsageTracker.recordDownloadError("trip_m_db_cosmos_guides", success, worker.isRunning(), message, true);
                }
            }

            // If the worker was not running, success stays true and step 2 is still written below.
            if (!success)
            {
                return -9;
            }
            updateProgress(voyageId, versionBeforeDownload, 2, !isPeriodic, f, worker, context);
        }

        // A false result from the description download ends the series with -9; a true result
        // advances progress to step 3.
        if (!f.hasDescription)
        {
            if (!com.bumptech.glide.e_2.downloadGuideIndex(f, worker, context))
            {
                return -9;
            }
            updateProgress(voyageId, versionBeforeDownload, 3, !isPeriodic, f, worker, context);
        }
        // Periodic runs skip everything below and return -1 at the end of the method, so they only
        // refresh the two index parts above.
        if (!isPeriodic)
        {
            // A worker that has stopped by this point falls through to return 0.
            if (worker.isRunning())
            {
                // An incomplete state triggers a content update. hasNumbers is cleared here so
                // that the picture sync near the end also runs afterwards.
                if (!f.isComplete)
                {
                    f.hasNumbers = false;
                    try
                    {
                        TripDatabase d3 = TripDatabase.getInstance(context);
                        boolean updated;
                        try
                        {
                            context.getString(R.string.Updating_Content);
                            double d = 18;
                            worker.onLocationData(new double[]{d, 0});
                            // toDays truncates, so the skip covers any gap under two days.
                            // Example: an update 47 hours ago gives 1 and is skipped unless
                            // isRefresh is set.
                            if (!isRefresh && TimeUtils.getDurationBetween(GuideQueries.getGuideUpdateDate(sku, d3),
                                    Instant.now().atOffset(ZoneOffset.UTC)).toDays() <= 1L)
                            {
                                // the guide was updated during the last day
                                updated = true;
                            }
                            else
                            {
                                // progress is reported as {total steps, current step}
                                int progressB;
                                int progressA;
                                // Before the index is fetched again, non-ghost guides upload the
                                // user's pictures and POI corrections, then suggestions, ratings
                                // and reviews per guide file. The total is 18 plus 3 per file.
                                // Example: 4 files give a total of 30, with current moving from 6
                                // to 18. Going offline or stopping only breaks the upload loop;
                                // the index download still follows.
                                if (!f.isGhostCity())
                                {
                                    SuggestionUploader u = new SuggestionUploader(context, d3);
                                    worker.onLocationData(new double[]{d, 1});
                                    AppUtils.deleteRecursively(new File(StoragePaths.getInstance(context).tempPdfDir));
                                    worker.onLocationData(new double[]{d, 2});
                                    u.uploadPictures(worker);
                                    worker.onLocationData(new double[]{d, 3});
                                    u.uploadPoiCorrections();
                                    worker.onLocationData(new double[]{d, 4});
                                    ArrayList<String> files = CursorQuery.queryGuideFiles(sku, d3);
                                    progressB = 18 + files.size() * 3;
                                    worker.onLocationData(new double[]{progressB, 5});
                                    progressA = 6;
                                    for (String file : files)
                                    {
                                        if (!worker.isRunning() || !NetworkUtils.isInternetAvailable(context))
                                        {
                                            break;
                                        }
                                        worker.onLocationData(new double[]{progressB, progressA});
                                        progressA += 1;
                                        u.uploadPoiSuggestions(file, worker);
                                        if (!worker.isRunning() || !NetworkUtils.isInternetAvailable(context))
                                        {
                                            break;
                                        }
                                        worker.onLocationData(new double[]{progressB, progressA});
                                        progressA += 1;
                                        u.uploadPoiRating(file);
                                        if (!worker.isRunning() || !NetworkUtils.isInternetAvailable(context))
                                        {
                                            break;
                                        }
                                        worker.onLocationData(new double[]{progressB, progressA});
                                        progressA += 1;
                                        u.uploadPoiReview(file);
                                    }
                                }
                                else
                                {
                                    // Ghost cities upload nothing and start at total 18, current
                                    // 1.
                                    progressB = 18;
                                    progressA = 1;
                                }
                                boolean verifyItems;
                                try
                                {
                                    GuideDataStore s8 = GuideDataStore.getInstance(context);
                                    // Each index download below adds 20 to the total and moves
                                    // current forward. Example for a ghost city: {38, 1} is
                                    // reported, the download gets {38, 2}, and {38, 3} follows on
                                    // success.
                                    progressB += 20;
                                    progressA += 1;
                                    worker.onLocationData(new double[]{progressB, progressA - 1});
                                    boolean hasOnlyActiveFlags = f.hasCityName;
                                    boolean stopOnMissingPictures = !f.isComplete;
                                    String[] languages = new String[]{UserPrefs.getLocale(context).getLanguage()};
                                    progressA += 1;
                                    double[] progress = {progressB, progressA - 1};
                                    String outputPath = StoragePaths.getInstance(context).impDir();
                                    // This second download of the shared index passes
                                    // f.hasCityName as the fourth argument, unlike the first one.
                                    boolean c = s8.downloadGuideIndex("cosmos_guides", true, false, hasOnlyActiveFlags,
                                                                      stopOnMissingPictures, languages, f, progress, outputPath,
                                                                      worker).isSuccess();
                                    // The city's own index is fetched only for a non-blank,
                                    // non-ghost sku, and both downloads must succeed for the
                                    // update to count.
                                    if (!AppUtils.isBlank(sku) && !f.isGhostCity())
                                    {
                                        progressB += 20;
                                        progressA += 1;
                                        worker.onLocationData(new double[]{progressB, progressA - 1});
                                        boolean cityOk;
                                        if (!f.isGhostCity())
                                        {
                                            String cityName = f.cityName;
                                            boolean cityHasName = f.hasCityName;
                                            boolean cityStopOnMissingPictures = !f.isComplete;
                                            String[] cityLanguages = new String[]{UserPrefs.getLocale(context).getLanguage()};
                                            progressA += 1;
                                            cityOk = s8.downloadGuideIndex(cityName, false, false, cityHasName,
                                                                           cityStopOnMissingPictures, cityLanguages, f,
                                                                           new double[]{progressB, progressA - 1},
                                                                           StoragePaths.getInstance(context).impDir(), worker)
                                                       .isSuccess();
                                        }
                                        else
                                        {
                                            cityOk = true;
                                        }
                                        c &= cityOk;
                                    }
                                    verifyItems = c;
                                    if (c)
                                    {
                                        progressA += 1;
                                        worker.onLocationData(new double[]{progressB, progressA - 1});
                                    }
                                }
                                catch (Exception ex)
                                {
                                    // the index download did not finish, so the update does not count
                                    AppUtils.reportCrash(ex, true);
                                    verifyItems = false;
                                }
                                // After a good index, destinations with withDependencies let
                                // markGuideUpdated decide; in every other case the update counts
                                // as done. Progress then ends at {total, total}.
                                if (verifyItems)
                                {
                                    boolean ok;
                                    if (worker.isRunning() && !hasCityName && withDependencies)
                                    {
                                        worker.onLocationData(new double[]{progressB, progressA});
                                        ok = com.bumptech.glide.e_2.markGuideUpdated(sku, d3);
                                    }
                                    else
                                    {
                                        ok = true;
                                    }
                                    double total = progressB;
                                    worker.onLocationData(new double[]{total, total});
                                    updated = ok;
                                }
                                else
                                {
                                    updated = false;
                                }
                            }
                        }
                        catch (Throwable ex)
                        {
                            // Any throwable in the update reports a crash and ends with -9. The
                            // guide timestamp is still stamped when the worker runs, as on the
                            // normal path.
                            try
                            {
                                AppUtils.reportCrash(ex, true);
                            }
                            finally
                            {
                                if (worker.isRunning())
                                {
                                    GuideQueries.updateGuideTimestamp(TimeUtils.currentTimestamp(), sku, d3);
                                }
                            }
                            return -9;
                        }
                        // The timestamp is stamped before the result is checked, so a failed
                        // update still records the time of the attempt.
                        if (worker.isRunning())
                        {
                            GuideQueries.updateGuideTimestamp(TimeUtils.currentTimestamp(), sku, d3);
                        }
                        if (!updated)
                        {
                            return -9;
                        }
                    }
                    catch (Throwable ex)
                    {
                        AppUtils.reportCrash(ex, true);
                        return -9;
                    }
                }
                if (worker.isRunning() && worker.isRunning())
                {
                    // A missing product is fetched and then checked by the product file existing
                    // on disk. The outcome is recorded with UsageTracker, and a missing file ends
                    // with -9.
                    if (!f.hasProduct)
                    {
                        TaskUtils.fetchProduct(context, sku, true);
                        boolean exists = new File(StoragePaths.getInstance(context).productFile).exists();
                        UsageTracker.recordDownloadError(com.google.android.gms.internal.firebase_auth_api.a_2.n("product_", sku),
                                                         exists, worker.isRunning(), null, NetworkUtils.isInternetAvailable(context));
                        if (!exists)
                        {
                            return -9;
                        }
                    }
                    if (worker.isRunning())
                    {
                        // Airlines are imported and then checked by querying for airline
                        // companies; none found means -9, otherwise progress step 7 is written.
                        if (!f.hasAirlines)
                        {
                            TripQueries.importAirlines(worker, GuideDataStore.getInstance(context), context);
                            if (!TripQueries.hasAirlineCompanies(TripDatabase.getInstance(context)))
                            {
                                return -9;
                            }
                            updateProgress(voyageId, versionBeforeDownload, 7, false, f, worker, context);
                        }
                        // A missing map is downloaded as a zip with 60-second timeouts, saved
                        // under the maplibre directory and unzipped there. The MapInfo record is
                        // inserted only after both saving and unzipping succeed. Any exception
                        // counts as not downloaded and ends with -9; success writes step 8.
                        if (!f.hasPhotos)
                        {
                            TripDatabase.getInstance(context);
                            MapInfo m2 = new MapInfo();
                            m2.name = "cosmos_guides";
                            m2.version = "20240930";
                            boolean mapDownloaded = false;
                            try
                            {
                                String url = "https://files.example/maplibre_maps/" + "20240930" + "/world.zip";
                                String userAgent = GuideHelpers.buildUserAgent();
                                MediaType mediaType = RequestFactory.MEDIA_TYPE;
                                OkHttpClient client = DataDownloader.createClientWithTimeouts(60000L, 60000L);
                                Request.Builder builder = RequestFactory.newRequestBuilder(userAgent);
                                builder.url(url);
                                builder.tag("DL_DATA_QUERY");
                                Request request = builder.build();
                                boolean saved = false;
                                // try-with-resources closes the response whether or not saving
                                // succeeds.
                                try (Response response = FirebasePerfOkHttpClient.execute(new RealCall(client, request, false)))
                                {
                                    String zipPath = StoragePaths.getInstance(context).maplibreDir() + "/world.zip";
                                    if (AppUtils.saveResponseBody(zipPath, response)
                                            && AppUtils.unzipWithProgress(zipPath, StoragePaths.getInstance(context).maplibreDir(),
                                                                          worker))
                                    {
                                        GuideDataStore.getInstance(context).insertItem(m2);
                                        saved = true;
                                    }
                                }
                                mapDownloaded = saved;
                            }
                            catch (Exception exception)
                            {
                                // the map counts as not downloaded
                            }
                            if (!mapDownloaded)
                            {
                                return -9;
                            }
                            updateProgress(voyageId, versionBeforeDownload, 8, false, f, worker, context);
                        }
                        if (worker.isRunning())
                        {
                            // A false result from the map package download ends with -9; success
                            // writes step 9.
                            if (!f.hasMapWidget)
                            {
                                if (!com.bumptech.glide.e_2.downloadMapPackage(f, voyageId, worker, context))
                                {
                                    return -9;
                                }
                                updateProgress(voyageId, versionBeforeDownload, 9, false, f, worker, context);
                            }
                            if (worker.isRunning())
                            {
                                // When the queried id is positive and the string beside it is not
                                // blank, the file "<id>.epub" is fetched into the epub directory
                                // unless it is already there. Example: id 42 gives
                                // epubDir/42.epub. Otherwise the step passes with nothing to
                                // fetch. The fetch needs a successful response holding an http URL
                                // and a successful download, and any exception fails the step.
                                if (!f.hasEpub)
                                {
                                    boolean exists;
                                    try
                                    {
                                        TripDatabase db = TripDatabase.getInstance(context);
                                        androidx.recyclerview.widget.k_2 info = TimeUtils.queryEpubInfo(77, versionBeforeDownload, sku,
                                                                                                        db);
                                        long bookId = info.b;
                                        if (bookId > 0L && !AppUtils.isBlank((String) info.c))
                                        {
                                            String fileName = bookId + ".epub";
                                            String path = StoragePaths.getInstance(context).epubDir() + "/" + fileName;
                                            if (!new File(path).exists())
                                            {
                                                ApiResponse link = TravelRequests.getEpubLink(bookId, (String) info.c,
                                                                                              TimeUtils.getDatabaseVersion(db), context);
                                                if (ApiResponse.isSuccessful(link) && AppUtils.isHttpUrl((String) link.body)
                                                        && HttpCalls.downloadOk((String) link.body, path))
                                                {
                                                    exists = new File(path).exists();
                                                }
                                                else
                                                {
                                                    exists = false;
                                                }
                                            }
                                            else
                                            {
                                                exists = true;
                                            }
                                        }
                                        else
                                        {
                                            exists = true;
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        exists = false;
                                    }
                                    if (!exists)
                                    {
                                        return -9;
                                    }
                                }

                                if (worker.isRunning())
                                {
                                    // The access flags are queried only when the room map or the
                                    // price part is missing.
                                    boolean[] skuAccess;
                                    if (f.hasRoomMap && f.hasPrice)
                                    {
                                        skuAccess = null;
                                    }
                                    else
                                    {
                                        skuAccess = GuideUtilsKt.checkSkuAccess(sku, worker, TripDatabase.getInstance(context));
                                    }
                                    if (!f.hasRoomMap)
                                    {
                                        boolean roomMapAccess = skuAccess[0];
                                    }
                                    if (worker.isRunning())
                                    {
                                        // Metro data is fetched only when the price part is
                                        // missing and the second access flag is false. The outcome
                                        // is recorded with UsageTracker, and a failure ends with
                                        // -9.
                                        if (!f.hasPrice && (skuAccess == null || !skuAccess[1]))
                                        {
                                            boolean metroOk = com.bumptech.glide.e_2.downloadMetroData(f, worker, context);
                                            UsageTracker.recordDownloadError(
                                                    com.google.android.gms.internal.firebase_auth_api.a_2.n("metro_", sku), metroOk,
                                                    worker.isRunning(), null, NetworkUtils.isInternetAvailable(context));
                                            if (!metroOk)
                                            {
                                                return -9;
                                            }
                                        }
                                        if (worker.isRunning())
                                        {
                                            // Failures while updating the city data are only
                                            // reported and do not stop the series.
                                            if (!f.hasFlag)
                                            {
                                                try
                                                {
                                                    AppHelper.updateCityData(null, f.cityName, TripDatabase.getInstance(context),
                                                                             context);
                                                }
                                                catch (Exception exception)
                                                {
                                                    AppUtils.reportCrash(exception, true);
                                                }
                                            }
                                            if (worker.isRunning())
                                            {
                                                // A false result from the picture download ends with
                                                // -9.
                                                if (!f.hasPictures && !com.bumptech.glide.e_2.downloadPoiPictures(f, worker, context))
                                                {
                                                    return -9;
                                                }
                                                if (worker.isRunning())
                                                {
                                                    // The picture sync runs when hasNumbers is false,
                                                    // which includes every run that did a content update
                                                    // above. Its outcome is recorded, and a failure ends
                                                    // with -9.
                                                    if (!f.hasNumbers)
                                                    {
                                                        boolean synced = GuideUtilsKt.syncPoiPictures(f, worker, context);
                                                        UsageTracker.recordDownloadError(
                                                                com.google.android.gms.internal.firebase_auth_api.a_2.n("picture_sync_",
                                                                                                                        sku),
                                                                synced, worker.isRunning(), null,
                                                                NetworkUtils.isInternetAvailable(context));
                                                        if (!synced)
                                                        {
                                                            return -9;
                                                        }
                                                    }
                                                    // The only -1 returned by a non-periodic run: every
                                                    // part is present or fetched and the worker still
                                                    // runs.
                                                    return -1;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached whenever one of the isRunning checks above fails, so the caller sees 0 as a
            // stop.
            return 0;
        }
        // Only periodic runs reach this line.
        return -1;
    }

    /**
     * Called on every failure path above to stop both the downloads cancelled through
     * CancelDownloadWorker and the queries cancelled through DataDownloader.
     */
    public static void cancelDownloads(Context context)
    {
        CancelDownloadWorker.cancelDownloads(context);
        DataDownloader.cancelDataQueries();
    }

    /**
     * Builds input for the single-sku route: KEY_AI5 is 2, not 232, and NCP download is off.
     * is_periodic and auto_verify are left unset, so handleInput reads false for both. Passing -20
     * as defaultValue makes handleInput use the database's default id.
     */
    public static DataBuilder buildInputData(int defaultValue, String skuName, boolean refreshGuide, boolean checkCoordinates,
                                             boolean isTransport)
    {
        DataBuilder builder = new DataBuilder(0);
        Map values = builder.values;
        values.put("KEY_AI4", refreshGuide);
        values.put("KEY_AI2", checkCoordinates);
        values.put("KEY_AI5", 2);
        values.put("BCD_1", skuName);
        values.put("BCD_DL_NCP", Boolean.FALSE);
        values.put("BCD_3", defaultValue);
        values.put("KEY_AI4", refreshGuide);
        values.put("KEY_AI1", isTransport);
        return builder;
    }

    /**
     * The notification id for this worker.
     */
    @Override
    public final int getNotificationId()
    {
        return 132;
    }

    /**
     * Runs the whole download for this worker's input data; the result mode comes from
     * handleInput.
     */
    @Override
    public final Processor2 createDefaultResult()
    {
        return handleInput(input.data, this);
    }

    /**
     * The progress pairs that runDownloadSteps sends through onLocationData are dropped when this
     * class is the worker.
     */
    @Override
    public final void onLocationData(double[] progress)
    {
    }
}
