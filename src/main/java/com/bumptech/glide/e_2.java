package com.bumptech.glide;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.velbevik.workers.BaseWorker;

import app.api.ApiResponse;
import app.guide.store.BaseDao;
import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.links.DataDownloader;
import app.links.ImageUrls;
import app.locale.UserPrefs;
import app.poi.PoiFilter;
import app.poi.PoiRecord2;
import app.poi.sync.PoiSyncHelper;
import app.poi3.Poi;
import app.request.RequestFactory;
import app.running.RunningState;
import app.sync.RequestKey;
import app.sync.Subject;
import app.sync.UrlEntry;
import app.time.TimeUtils;
import app.util.GuideHelpers;
import app.util2.AppUtils;
import app.work.RequestHeaders;

import animation.TypedComparator;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import k8.DownloadResult;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

import org.apache.commons.lang3.ObjectUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import tasks.TaskRunner;
import tasks.TaskSaver;

import java.io.File;
import java.io.InputStream;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers of the guide sync, the guide download steps and the POI list queries.
 */
public abstract class e_2 {

    /** The columns of the rows that {@link Poi#toRowValues()} gives, in its order. */
    public static final String[] POI_ROW_COLUMNS = {"_id", "ZA_ZNAME", "ZA_ZRATING", "ZA_ZPICTURE", "ZA_ZPRICERANGE",
            "ZCATEGORY_ZNAME", "ZA_DISTANCE", "ZA_ZUSEDINTRIP", "ZSUBJECT_ZIDMTRIP", "ZA_ZIDMTRIP", "ZA_ZFAVORITE",
            "ZA_ZIDLOCAL", "ZA_ZMUNICIPALITY", "ZA_ZFEATURED", "ZSYMBOL", "ZA_HASREVIEWS", "ZSUBJECT_ZTYPE",
            "ZA_ZPICTURE_IDMTRIP", "ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD", "ZA_MAINCOLOR", "ZA_ZNOTE", "ZA_ZDELETED",
            "ZA_LINKEDID", "ZA_LINKEDNAME", "ZA_LINKEDTYPE", "ZA_ZLATITUDE", "ZA_ZLONGITUDE", "ZA_ZISSELECTED",
            "ZA_SELECTEDINDEX", "ZA_ZCATEGORY_ZIDMTRIP"};

    /**
     * Loads one piece of the guide index: the downloaded text when the piece is new or changed,
     * an empty text when it is unchanged, and an error when the entry has no url.
     */
    public static Task loadIndexPiece(UrlEntry entry, int id, String guideId, String type, String language, int cityId, int subjectId,
                         boolean primary, String cacheDir, HashMap downloads) {
        TaskCompletionSource source = new TaskCompletionSource();
        try {
            RequestKey key = RequestKey.create(id, type, language, cityId, subjectId, primary, guideId);
            if (entry != null && !AppUtils.isBlank(entry.url) && RequestKey.needsDownload(key, entry.timestamp, downloads)) {
                DownloadResult result = DataDownloader.download(entry.url, cacheDir);
                if (result.isSuccessful()) {
                    source.setResult((String) result.data);
                } else {
                    source.setError(result.error != null ? result.error : new Exception("download of " + entry.url));
                }
            } else if (entry != null && !AppUtils.isBlank(entry.url)) {
                source.setResult("");
            } else {
                source.setError(new Exception("entry " + entry + " for : " + type));
            }
        } catch (Exception e) {
            source.setError(e);
        }
        return source.getTask();
    }

    /**
     * Loads a section of the guide index: its main file through the first continuation, then its
     * file for each language through the second; each piece is recorded once stored.
     */
    public static void loadIndexSection(Subject subject, String guideId, String type, String[] languages, String cacheDir, HashMap downloads,
                         Continuation mainContinuation, Continuation languageContinuation, GuideDataStore store) {
        int id = subject != null ? subject.id : -1;
        UrlEntry main = subject != null ? subject.urlMain : null;
        loadIndexPiece(main, id, guideId, type, null, -1, -1, true, cacheDir, downloads).onSuccessTask(mainContinuation)
                .continueWithTask(new TaskRunner(store))
                .continueWithTask(new TaskSaver(main, id, null, true, -1, -1, type, guideId, downloads, store));
        if (languages == null || subject == null || subject.urlLanguages == null) {
            return;
        }
        for (String language : languages) {
            UrlEntry entry = AppUtils.isBlank(language) ? null : subject.urlLanguages.get(language);
            if (entry == null) {
                continue;
            }
            loadIndexPiece(entry, id, guideId, type, language, -1, -1, false, cacheDir, downloads).onSuccessTask(languageContinuation)
                    .continueWithTask(new TaskRunner(store))
                    .continueWithTask(new TaskSaver(entry, id, language, false, -1, -1, type, guideId, downloads, store));
        }
    }

    /** The saver that records the section's main file once it is stored. */
    public static TaskSaver mainFileSaver(Subject subject, Integer id, String guideId, String type, int cityId, Integer subjectId,
                              boolean primary, HashMap downloads, GuideDataStore store) {
        return new TaskSaver(subject != null ? subject.urlMain : null, id, null, primary, cityId,
                subjectId == null ? -1 : subjectId, type, guideId, downloads, store);
    }

    /**
     * The ids of the subjects of the guide (by its sku) whose city files are fetched; an update
     * takes only the active ones.
     */
    public static Cursor querySubjectIds(String guideId, boolean isUpdate, TripDatabase db) {
        return db.rawQuery2("SELECT DISTINCT ZSUBJECT.ZIDMTRIP FROM ZSUBJECT "
                + " JOIN ZSUBJECTCONFITEM ON ZSUBJECT.ZIDMTRIP=ZSUBJECTCONFITEM.ZSUBJECT "
                + " JOIN ZGUIDE ON ZGUIDE.ZSUBJECTCONF=ZSUBJECTCONFITEM.ZSUBJECTCONF "
                + " WHERE ZGUIDE.ZSKU=?" + (isUpdate ? " AND ZSUBJECT.ZISACTIVE=1" : ""), new String[]{String.valueOf(guideId)});
    }

    /**
     * The column "HAS_CITY_n" of the guide details: 1 when the city files of the guide are stored
     * in the language that the SQL expression code gives (and the main city files, with subjects).
     */
    public static String buildHasCityColumn(int index, String code, boolean hasCity, boolean hasSubject, boolean hasMain) {
        if (!hasCity) {
            return " 1 AS HAS_CITY_" + index;
        }
        String languageFiles = "(select count(ZDATADOWNLOAD.ZFILE) from ZDATADOWNLOAD where ZDATADOWNLOAD.ZFILE='cities' "
                + " and ZDATADOWNLOAD.ZCITYID=zcity.zidmtrip and ZDATADOWNLOAD.ZLANGUAGE=" + code + ") > 0";
        String mainFiles = hasSubject && hasMain
                ? " and (select count(ZDATADOWNLOAD.ZFILE) from ZDATADOWNLOAD where ZDATADOWNLOAD.ZFILE='cities' "
                + " and ZDATADOWNLOAD.ZCITYID=zcity.zidmtrip and ZDATADOWNLOAD.ZISMAIN=1) > 0"
                : "";
        return " (" + languageFiles + mainFiles + ") AS HAS_CITY_" + index;
    }

    /** The names of the tags in the array, translated, joined with "---###---". */
    public static String joinTagNames(JSONArray tags, Object mapper, Object db) {
        if (tags == null || db == null) {
            return "";
        }
        BaseDao dao = (BaseDao) db;
        String sql = " SELECT coalesce(TAGTRANSLATION.zname, ztag.zname) FROM ztag "
                + BaseDao.tagTranslationJoin("ztag.zidmtrip", UserPrefs.getLanguageCode(dao.appContext))
                + " WHERE ztag.zidmtrip=? ";
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tags.length(); i++) {
            JSONObject tag = tags.optJSONObject(i);
            int tagId = tag != null ? tag.optInt("id", -1) : tags.optInt(i, -1);
            try (Cursor cursor = dao.rawQuery2(sql, new String[]{String.valueOf(tagId)})) {
                if (cursor != null && cursor.moveToFirst() && !AppUtils.isBlank(cursor.getString(0))) {
                    if (names.length() > 0) {
                        names.append("---###---");
                    }
                    names.append(cursor.getString(0));
                }
            } catch (Exception ignored) {
            }
        }
        return names.toString();
    }

    @SuppressWarnings("unchecked")
    public static ImageHeaderParser.ImageType getImageType(List parsers, Object stream, Object pool) throws java.io.IOException {
        return ImageHeaderParserUtils.getType((List<ImageHeaderParser>) parsers, (InputStream) stream, (ArrayPool) pool);
    }

    @SuppressWarnings("unchecked")
    public static int getOrientation(List parsers, Object stream, Object pool) throws java.io.IOException {
        return ImageHeaderParserUtils.getOrientation((List<ImageHeaderParser>) parsers, (InputStream) stream, (ArrayPool) pool);
    }

    /**
     * The fresh presigned url of a document: of the trip's attachment for a trip document, else of
     * the user's own document.
     */
    public static ApiResponse requestPresignedUrl(int documentId, int tripId, boolean tripDocument, Context context) {
        if (tripDocument) {
            return app.playback.metrics.AttachmentRequests.getAttachmentUrl(documentId, context, tripId);
        }
        if (documentId < 1) {
            return new ApiResponse(-450);
        }
        String url = String.format(ImageUrls.locale, "%s://%s/v1/documents/%d/presigned_url", "https",
                "api.backend.example", Integer.valueOf(documentId));
        return GuideHelpers.requestApi("GET", url, RequestHeaders.getRequestHeaders(context), "", true, context);
    }

    /** Marks the guide as updated by the user now; false when the guide is not stored. */
    public static boolean markGuideUpdated(String sku, TripDatabase db) {
        ContentValues values = new ContentValues();
        values.put("ZUSERUPDATE", TimeUtils.currentTimestamp());
        return db.update2("ZGUIDE", "ZSKU=?", values, new String[]{String.valueOf(sku)}) > 0;
    }

    /** Stores the user's own POIs (with their pictures) from the server's array. */
    public static void importUserPois(JSONArray pois, RunningState state, BaseDao dao) {
        PoiSyncHelper.importPois(pois, state, dao.appContext);
    }

    /** Stores the user's own POIs of a journal while the worker runs. */
    public static void saveUserPois(PoiRecord2[] pois, BaseWorker worker, TripDatabase db) {
        GuideDataStore store = GuideDataStore.getInstance(db.appContext);
        for (PoiRecord2 poi : pois) {
            if (!worker.isRunning()) {
                break;
            }
            if (poi != null) {
                store.saveItem(poi, -1);
            }
        }
        store.flushPending();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compareKeys(Object key, Object otherKey) {
        return ObjectUtils.compare((Comparable) key, (Comparable) otherKey);
    }

    /** An empty cursor for the rows of {@link Poi#toRowValues()}. */
    public static MatrixCursor newPoiRowsCursor() {
        return new MatrixCursor(POI_ROW_COLUMNS);
    }

    /**
     * The POIs of the subject for the list screens. With both dates, only POIs open in that period
     * are kept (sorted as the date lists are); otherwise all the POIs of the subject, in the sort.
     */
    public static Cursor queryPois(int subjectId, boolean tour, boolean byTag, String text, OffsetDateTime start, OffsetDateTime end,
                           Object filter, boolean openDayOnly, Location origin, TripDatabase db) {
        String sortKey = filter instanceof String ? (String) filter : null;
        if (start == null || end == null) {
            return Poi.queryPoisBySubject(subjectId, text, sortKey, byTag, false, db);
        }
        Cursor cursor = Poi.queryInPeriod(subjectId, text, sortKey, start, end, origin, false, db);
        ArrayList pois = new ArrayList();
        try (Cursor rows = cursor) {
            boolean newUser = app.util2.AppSettings.getInstance(db.appContext).isNewUser;
            double days = time.TimeUtils.daysBetween(start, end);
            while (rows != null && rows.moveToNext()) {
                Poi poi = Poi.fromCursorWithOpenDay(days, start, end, newUser, rows, openDayOnly, db);
                if (poi.updatedAt != null) {
                    pois.add(poi);
                }
            }
            pois.sort(new TypedComparator(5));
        } catch (Exception ignored) {
        }
        MatrixCursor result = newPoiRowsCursor();
        for (Object poi : pois) {
            result.addRow(((Poi) poi).toRowValues());
        }
        return result;
    }

    // ---- guide download steps of DownloadWorker ------------------------------------------------

    /** The guide's own index with its descriptions; nothing to fetch for a ghost city. */
    public static boolean downloadGuideIndex(PoiFilter f, BaseWorker worker, Context context) {
        if (f.isGhostCity()) {
            return true;
        }
        String[] languages = new String[]{UserPrefs.getLocale(context).getLanguage()};
        return GuideDataStore.getInstance(context).downloadGuideIndex(f.cityName, false, true, f.hasCityName, !f.isComplete,
                languages, f, new double[]{20, 1.0}, StoragePaths.getInstance(context).impDir(), worker).isSuccess();
    }

    /** The offline map package of the guide, unpacked into the map folder; a guide without one passes. */
    public static boolean downloadMapPackage(PoiFilter f, int voyageId, BaseWorker worker, Context context) {
        String mapPackage = GuideUtilsKt.resolveDatabasePath(context, f.cityName);
        if (AppUtils.isBlank(mapPackage)) {
            return true;
        }
        StoragePaths paths = StoragePaths.getInstance(context);
        return downloadZip("https://files.example/maps/" + mapPackage + ".zip", paths.mapDir(), worker, context)
                && new File(paths.mapFilePath(mapPackage)).exists();
    }

    /**
     * The metro data of the guide, unpacked into the guide's data folder; its plans (the transport
     * map graphics) also go to the graphics folder with their ZGRAPHIC rows, where the transport
     * map screen looks them up.
     */
    public static boolean downloadMetroData(PoiFilter f, BaseWorker worker, Context context) {
        if (f.isGhostCity()) {
            return true;
        }
        StoragePaths paths = StoragePaths.getInstance(context);
        File dir = new File(paths.dataDir() + "/metro/" + f.cityName);
        if (!downloadZip("https://files.example/metro/" + f.cityName + ".zip", dir.getPath(), worker, context)) {
            return false;
        }
        for (String name : dir.list()) {
            if (name.startsWith("transport_map_") && utils.AppUtils.copyFile(new File(paths.graphicsDir(), name), dir + "/" + name)) {
                TripDatabase.getInstance(context).execSQL("INSERT INTO ZGRAPHIC (ZIMAGEFILENAME, ZISSYNC) SELECT ?1, 1"
                        + " WHERE NOT EXISTS (SELECT 1 FROM ZGRAPHIC WHERE ZIMAGEFILENAME = ?1)", new String[]{name});
            }
        }
        return true;
    }

    /** The pictures of the guide's POIs, unpacked where {@link GuideUtilsKt#hasPoiPictures} looks. */
    public static boolean downloadPoiPictures(PoiFilter f, BaseWorker worker, Context context) {
        if (f.isGhostCity()) {
            return true;
        }
        File dir = new File(GuideUtilsKt.getExternalDataDir(context), f.cityName);
        return downloadZip("https://files.example/pictures/" + f.cityName + ".zip", dir.getPath(), worker, context)
                && GuideUtilsKt.hasPoiPictures(context, f.cityName);
    }

    /** Fetches a zip as the world map is fetched, and unpacks it into the folder. */
    private static boolean downloadZip(String url, String dir, BaseWorker worker, Context context) {
        Request request = RequestFactory.newRequestBuilder(GuideHelpers.buildUserAgent()).url(url).tag("DL_DATA_QUERY").build();
        try (Response response = FirebasePerfOkHttpClient.execute(
                new RealCall(DataDownloader.createClientWithTimeouts(60000L, 60000L), request, false))) {
            new File(dir).mkdirs();
            String zipPath = dir + "/" + url.substring(url.lastIndexOf('/') + 1);
            boolean saved = utils.AppUtils.saveResponseBody(zipPath, response)
                    && utils.AppUtils.unzipWithProgress(zipPath, dir, worker);
            new File(zipPath).delete();
            return saved && worker.isRunning();
        } catch (Exception e) {
            return false;
        }
    }
}
