/*
 * Writes synced guide entities into the trip database and reads guide metadata back out of it, all
 * through one shared instance whose helper supplies the Context (helper.d), a SparseArray of
 * compiled statements (helper.c) and a counter field b. The save methods either bind entities
 * through the helper's a, b and c methods using a cached StatementBinder, or they compile a
 * one-off statement. downloadGuideIndex ties the pieces together: it fetches an index JSON, hands
 * it to SyncManager with this store as the sink, records an index RequestKey, flushes, and removes
 * the download directory. The query methods never throw: they swallow or report exceptions and
 * return empty, partial or null results.
 */
package app.guide.store;

import app.poi.FileEntry;
import app.poi.PoiFilter;
import app.db.binding.StatementBinder;
import app.links.DataDownloader;
import app.poi3.GuideQueries;
import app.poi3.SubjectItem;
import app.sync.PictureEntry;
import app.sync.RequestKey;
import app.sync.SyncEntity;
import app.sync.SyncManager;
import app.util2.AppUtils;
import app.map.tiles.ByteReader;
import format.MiscUtils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.util.SparseArray;

import androidx.appcompat.widget.c0_2;

import com.bumptech.glide.d_2;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.globus.cosmos.guides.R;
import com.velbevik.workers.BaseWorker;

import time.TimeUtils;

import download.DownloadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;


import org.json.a_2;
import org.json.c_2;

/**
 * Meant to be obtained through getInstance, which sets helper; every method reads its Context from
 * helper.d, so an instance made with new has a null helper.
 */
public final class GuideDataStore {
    public c0_2 helper;
    /**
     * Configured once in the static block to ignore unknown JSON properties, so entity classes
     * need not declare every field the server sends; only saveJson uses it.
     */
    public static final ObjectMapper mapper;
    /**
     * Created on the first getInstance call; the Context passed to later calls is ignored.
     */
    public static GuideDataStore instance;

    static {
        mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Delegates to the helper's b with this store as the last argument; saveItemSafely and
     * saveJson both pass -1 as index.
     */
    public final void saveItem(SyncEntity entity, int index) {
        this.helper.b(entity, index, this);
    }

    /**
     * Binds every entity in the array with one statement compiled from the first entity's insert
     * SQL, so the other elements must share that entity's statement key. A null or empty array
     * does nothing, and a null first element skips the batch. Blank SQL returns before anything is
     * bound, but the transaction may already have begun by then.
     */
    public final void saveItems(SyncEntity[] entities, int index) {
        c0_2 data = this.helper;
        SparseArray statements = (SparseArray) data.c;
        Context context = (Context) data.d;
        if (entities != null && entities.length >= 1) {
            // A transaction is started only when b is zero, right after l is called; when b is
            // nonzero the batch runs inside whatever is already open.
            if (data.b == 0) {
                data.l();
                TripDatabase.getInstance(context).beginTransaction2();
            }
            SyncEntity first = entities[0];
            if (first != null) {
                // compiled statements are cached by the hash of the entity's key and reused for the whole batch
                String statementKey = first.getStatementKey();
                // The cache is keyed by hashCode, so two statement keys with equal hash codes
                // resolve to the same binder.
                StatementBinder binder = (StatementBinder) statements.get(statementKey.hashCode());
                if (binder == null) {
                    String sql = first.getInsertSql();
                    if (AppUtils.isBlank(sql)) {
                        return;
                    }
                    binder = new StatementBinder(TripDatabase.getInstance(context).compileStatement2(sql));
                    statements.put(statementKey.hashCode(), binder);
                }
                data.a(index, this, first, binder);
                // Starts at 1 because the first element was already bound above with the same
                // binder.
                for (int i = 1; i < entities.length; i++) {
                    data.a(index, this, entities[i], binder);
                }
            }
        }
    }

    /**
     * Follows the same flow as saveItems, but passes each entity to the helper's c with a string
     * key instead of to a with an int index; both methods fill and reuse the same statement cache.
     */
    public final void saveItemsFor(SyncEntity[] entities, String key) {
        c0_2 data = this.helper;
        SparseArray statements = (SparseArray) data.c;
        Context context = (Context) data.d;
        if (entities != null && entities.length >= 1) {
            if (data.b == 0) {
                data.l();
                TripDatabase.getInstance(context).beginTransaction2();
            }
            SyncEntity first = entities[0];
            if (first != null) {
                String statementKey = first.getStatementKey();
                StatementBinder binder = (StatementBinder) statements.get(statementKey.hashCode());
                if (binder == null) {
                    String sql = first.getInsertSql();
                    if (AppUtils.isBlank(sql)) {
                        return;
                    }
                    binder = new StatementBinder(TripDatabase.getInstance(context).compileStatement2(sql));
                    statements.put(statementKey.hashCode(), binder);
                }
                data.c(key, this, first, binder);
                for (int i = 1; i < entities.length; i++) {
                    data.c(key, this, entities[i], binder);
                }
            }
        }
    }

    /**
     * Deletes each listed file, at url plus realPath with no separator added, when the entry's
     * timestamp is newer than the file. lastModified is in milliseconds, hence the division by
     * 1000: a timestamp of 1000 against a file modified at 999500 ms (999 s) deletes it. A missing
     * file reports 0, so any positive timestamp attempts a delete, and that delete simply returns
     * false.
     */
    public static void deleteStaleFiles(FileEntry[] entries, String url) {
        if (entries != null) {
            for (FileEntry entry : entries) {
                if (entry != null) {
                    File file = new File(MiscUtils.newBuilderOf(url).append(entry.realPath).toString());
                    if (entry.updatedTimestamp > file.lastModified() / 1000) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Builds the instance and its helper from the first Context it receives.
     */
    public static GuideDataStore getInstance(Context context) {
        if (instance == null) {
            GuideDataStore store = new GuideDataStore();
            store.helper = new c0_2(context);
            instance = store;
        }

        return instance;
    }

    public final void flushPending() {
        this.helper.l();
    }

    /**
     * Returns true only when a non-null entity was saved without an exception, and failures are
     * swallowed. When flush is set, flushPending runs in every case, including a null entity and a
     * save that threw.
     */
    public final boolean saveItemSafely(SyncEntity entity, boolean flush) {
        if (entity != null) {
            boolean saved = true;
            try {
                saveItem(entity, -1);
            } catch (Exception e) {
                saved = false;
            } finally {
                if (flush) {
                    flushPending();
                }
            }
            return saved;
        } else if (!flush) {
            return false;
        } else {
            flushPending();
            return false;
        }
    }

    /**
     * Parse errors from readValue propagate unchecked (as an UncheckedIOException), as no throws
     * clause is declared. Blank input returns false without touching the database.
     */
    public final boolean saveJson(Class<? extends SyncEntity> entityClass, String json) {
        boolean saved = true;
        if (AppUtils.isBlank(json)) {
            saved = false;
        } else {
            try {
                saveItem((SyncEntity) mapper.readValue(json, entityClass), -1);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return saved;
    }

    /**
     * Compiles a fresh statement instead of using the shared cache, binds the entity with index -1
     * and returns the new row id. Blank SQL or any exception gives -1, and the statement is closed
     * once it has been compiled.
     */
    public final long insertItem(SyncEntity entity) {
        try {
            c0_2 data = this.helper;
            String sql = entity.getInsertSql();
            if (!AppUtils.isBlank(sql)) {
                SQLiteStatement statement = TripDatabase.getInstance((Context) data.d).compileStatement2(sql);
                try {
                    entity.bindValues(new StatementBinder(statement), -1, this);
                    return statement.executeInsert();
                } finally {
                    statement.close();
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Builds a list of language codes: the preferred codes come first, followed by the codes from
     * a union of three queries: the guide's default language, every config item flagged as
     * default, and the language flagged as the user's. Any database error returns whatever was
     * collected up to that point.
     */
    public final String[] getLanguageCodes(String sku, String[] preferred) {
        BaseDao data = TripDatabase.getInstance((Context) this.helper.d);
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            Cursor cursor = data.rawQuery2("" +
                    " SELECT LANGUAGEDEFAULT.zcode FROM zguide " +
                    " LEFT JOIN ZLANGUAGECONFITEM ON ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF AND ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1 " +
                    " LEFT JOIN ZLANGUAGE LANGUAGEDEFAULT ON LANGUAGEDEFAULT.ZIDMTRIP=ZLANGUAGECONFITEM.ZLANGUAGE " +
                    " WHERE " +
                    " zguide.zsku= ? " +
                    "union " +
                    " SELECT LANGUAGEDEFAULT.zcode FROM ZLANGUAGECONFITEM " +
                    " LEFT JOIN ZLANGUAGE LANGUAGEDEFAULT ON LANGUAGEDEFAULT.ZIDMTRIP=ZLANGUAGECONFITEM.ZLANGUAGE " +
                    " WHERE ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1 " +
                    " union " +
                    " select languageuserdefault.zcode from ZLANGUAGE  languageuserdefault WHERE languageuserdefault.zuserlanguage=1 ", new String[]{sku});
            try {
                int i = 0;
                // Preferred codes are added as given, duplicates included; only query codes are
                // checked against the list. Example: preferred {"de","en"} with rows "en", NULL,
                // "fr" gives de, en, fr, because NULL becomes "en", which is already present.
                while (preferred != null && i < preferred.length) {
                    arrayList.add(preferred[i]);
                    i++;
                }
                while (cursor != null && cursor.moveToNext()) {
                    String code = AppUtils.nonNullOr(cursor.getString(0), "en");
                    if (!arrayList.contains(code)) {
                        arrayList.add(code);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        } catch (Exception ignored) {
        }
        return arrayList.toArray(new String[0]);
    }

    /**
     * Loads download records into a map keyed by RequestKey.getKey, so a later row with the same
     * key replaces the earlier one. Errors go to reportCrash and the map built so far is returned.
     */
    public final HashMap<String, RequestKey> getDownloadsBySku(String sku) {
        c0_2 data = this.helper;
        HashMap<String, RequestKey> hashMap = new HashMap<String, RequestKey>();
        try {
            // In SQL, AND binds tighter than OR, so every row with an empty ZSKU is returned
            // whatever sku is and whether a guide exists. Other rows need a matching sku and a
            // guide with a positive id. String.valueOf turns a null sku into "null".
            Cursor cursor = TripDatabase.getInstance((Context) data.d).rawQuery2("SELECT ZTIMESTAMP, ZIDMTRIP , ZLANGUAGE , " +
                    "ZISMAIN  , ZCITYID, ZSUBJECT , ZFILE, ZSKU FROM ZDATADOWNLOAD  where  ZDATADOWNLOAD.ZSKU= ? " +
                    " and (select zidmtrip from zguide where ZDATADOWNLOAD.ZSKU=zguide.zsku )>0   or ZDATADOWNLOAD.ZSKU ='' ",
                    new String[]{String.valueOf(sku)});
            try {
                while (cursor != null && cursor.moveToNext()) {
                    RequestKey key = new RequestKey();
                    key.timestamp = d_2.getLong("ZTIMESTAMP", cursor);
                    key.id = d_2.getInt("ZIDMTRIP", cursor);
                    key.language = d_2.getString("ZLANGUAGE", cursor);
                    key.isMain = d_2.getInt("ZISMAIN", cursor) == 1;
                    key.cityId = d_2.getInt("ZCITYID", cursor);
                    key.subjectId = d_2.getInt("ZSUBJECT", cursor);
                    key.file = d_2.getString("ZFILE", cursor);
                    key.sku = d_2.getString("ZSKU", cursor);
                    String mapKey = key.getKey();
                    if (hashMap.containsKey(mapKey)) {
                        hashMap.put(mapKey, key);
                    } else {
                        hashMap.put(mapKey, key);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        } catch (Exception e) {
            AppUtils.reportCrash(e, true);
        }
        return hashMap;
    }

    /**
     * Returns each distinct code in ZLANGUAGE, or null when the query throws; try-with-resources
     * closes the cursor on both paths.
     */
    public final String[] getAllLanguageCodes() {
        c0_2 data = this.helper;
        try {
            try (Cursor cursor = TripDatabase.getInstance((Context) data.d).rawQuery2("select distinct ZCODE from ZLANGUAGE", null)) {
                ArrayList<String> arrayList = new ArrayList<String>();
                while (cursor != null && cursor.moveToNext()) {
                    arrayList.add(cursor.getString(0));
                }
                return arrayList.toArray(new String[0]);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Lists one picture archive URL per active subject of the guide, where that subject has at
     * least one positive-id POI with a picture in the guide's city. Subjects whose id the
     * loadAiRecommendations reader contains are dropped. An exception ends the scan and the
     * entries gathered so far are returned.
     */
    public final ArrayList<PictureEntry> getPictureItems(String sku) {
        ArrayList<PictureEntry> arrayList = new ArrayList<PictureEntry>();
        BaseDao data = TripDatabase.getInstance((Context) this.helper.d);
        try {
            Cursor cursor = data.rawQuery2("SELECT distinct  'https://data.example/export/v2/Pictures/'||zcity.zsku||'/'||zguide.zsourceconf||'/'||zsubjectconfitem.zsubject||'/pictures.zip' ," +
                    "zsubjectconfitem.zsubject FROM zguide  LEFT JOIN zcity ON zcity.zguide=zguide.zidmtrip  " +
                    "LEFT JOIN zsubjectconfitem ON zsubjectconfitem.zsubjectconf=zguide.zsubjectconf  " +
                    "LEFT JOIN zsubject ON zsubject.zidmtrip=zsubjectconfitem.zsubject  WHERE zguide.zsku= ? " +
                    "AND zsubject.zisactive=1 AND ( SELECT zpoi.zidmtrip FROM zpoi WHERE zpoi.zcity=zcity.zidmtrip AND zsubject.zidmtrip=zpoi.zsubject AND zpoi.zpicture>0 AND zpoi.zidmtrip>0  limit 1 ) >0 ;", new String[]{sku});
            try {
                // Loaded inside the inner try so that the cursor is still closed if this call
                // throws.
                ByteReader excluded = SubjectItem.loadAiRecommendations(sku, data);
                while (cursor != null && cursor.moveToNext()) {
                    int subjectId = cursor.getInt(1);
                    if (!excluded.containsId(subjectId)) {
                        String url = cursor.getString(0);
                        PictureEntry entry = new PictureEntry();
                        entry.subjectId = subjectId;
                        entry.url = url;
                        arrayList.add(entry);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        } catch (Exception ignored) {
        }
        return arrayList;
    }

    /**
     * Returns a two-element array whose first element is null in both branches; the second is the
     * station archive URL. It returns null only when the query throws.
     */
    public final String[] getTransportUrls(String sku) {
        BaseDao data = TripDatabase.getInstance((Context) this.helper.d);
        try {
            try (Cursor cursor = data.rawQuery2("SELECT distinct 'https://data.example/Guides_data_android/'||zcity.zsku||'/transportNameStreet.json.zip' ,"
                    + "'https://data.example/Guides_data_android/'||zcity.zsku||'/transportNameStation.json.zip'  "
                    + "FROM zguide  LEFT JOIN zcity ON zcity.zguide=zguide.zidmtrip WHERE  zguide.zsku= ? ", new String[]{sku})) {
                // Zero rows or more than one city falls back to a URL built from the guide sku. A
                // guide with no city still yields one row, but its concatenated URL is NULL,
                // because || with NULL gives NULL in SQLite.
                if (cursor != null && cursor.moveToFirst() && cursor.getCount() == 1) {
                    return new String[]{null, cursor.getString(1)};
                } else {
                    return new String[]{null, "https://data.example/Guides_data_android/" + sku + "/transportNameStation.json.zip"};
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * For each element of items that has a nested object under childKey, the element's "id" (0
     * when absent, per optInt) is written into that object under idKey, and the object is saved as
     * entityClass. A transaction is begun up front, and l is called in finally even when saveJson
     * throws.
     */
    public final void saveJsonObjects(a_2 items, Class<? extends SyncEntity> entityClass, String childKey, String idKey) {
        c0_2 data = this.helper;
        c_2 child;
        TripDatabase.getInstance((Context) data.d).beginTransaction2();
        try {
            for (int i = 0; items != null && i < items.a.size(); i++) {
                c_2 item = items.g(i);
                // the nested object is stored with the id of its parent element
                if (!(item == null || (child = item.optJSONObject(childKey)) == null)) {
                    child.put(idKey, item.optInt("id"));
                    saveJson(entityClass, child.toString());
                }
            }
        } finally {
            data.l();
        }
    }

    /**
     * Passes the call through to hasAllGuideFlags, adding a flag that is true when sku equals
     * "cosmos_guides" ignoring case; any exception counts as false.
     */
    public final boolean checkGuideState(String sku, boolean incremental, boolean markIndex) {
        c0_2 data = this.helper;
        try {
            return GuideQueries.hasAllGuideFlags(sku, incremental, markIndex, "cosmos_guides".equalsIgnoreCase(sku), TripDatabase.getInstance((Context) data.d));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Executes whatever SQL text the caller passes, with no bind arguments.
     */
    public final void deleteGuide(String sql) {
        TripDatabase.getInstance((Context) this.helper.d).execSqlSafely(sql, null);
    }

    /**
     * Downloads the index for sku into downloadDir and then lets SyncManager fetch either only
     * changes (incremental, compared against getDownloadsBySku) or everything. Afterwards it saves
     * an index RequestKey, flushes, and deletes downloadDir. When the download fails and markIndex
     * is set, the index key is saved with the current time instead. l is called in finally on
     * every path.
     */
    public final DownloadResult downloadGuideIndex(String sku, boolean incremental, boolean includeExtras, boolean markIndex, boolean refresh, String[] languages, PoiFilter filter, double[] progressRange, String downloadDir, BaseWorker worker) {
        c0_2 data = this.helper;
        // An exception, before or after the download, is returned in this result as a failure.
        DownloadResult result = new DownloadResult(6);
        try {
            String updateTitle = ((Context) data.d).getString(R.string.Update_Content);
            StringBuilder sb = new StringBuilder();
            sb.append("https://downloads.example/export/v2/download_index/");
            sb.append(sku);
            sb.append(".json");
            String url = sb.toString();
            AppUtils.toStringAll(languages);
            result = DataDownloader.download(url, downloadDir);
            // A worker that is no longer running is handled like a failed download and goes to the
            // error branch.
            if (worker.isRunning() && result.isSuccessful()) {
                AppUtils.toStringAll(languages);
                // A fresh mapper is used here, so the shared mapper's setting to ignore unknown
                // properties does not apply: an unknown field throws, and the catch below turns it
                // into a failed result.
                SyncManager syncManager = (SyncManager) new ObjectMapper().readValue((String) result.data, SyncManager.class);
                AppUtils.toStringAll(languages);
                if (incremental) {
                    syncManager.downloadChanges(sku, markIndex, refresh, includeExtras, filter, progressRange, updateTitle, downloadDir, getDownloadsBySku(sku), worker, this);
                } else {
                    syncManager.downloadAll(sku, languages, markIndex, refresh, includeExtras, true, false, filter, progressRange, updateTitle, downloadDir, worker, this);
                }
                worker.onLocationData(new double[]{20.0d, 20.0d});
                RequestKey indexKey = new RequestKey();
                // Example: if checkGuideState returns false, the key is stored with -1 instead of
                // the manifest's timestamp.
                indexKey.timestamp = checkGuideState(sku, incremental, markIndex) ? syncManager.timestamp : -1;
                indexKey.language = "";
                indexKey.isMain = false;
                indexKey.cityId = -1;
                indexKey.subjectId = -1;
                indexKey.file = "index";
                indexKey.sku = sku;
                // Stored through helper.b just as saveItem does, with cityId and subjectId -1 and
                // file "index".
                data.b(indexKey, -1, this);
                flushPending();
                // Only reached on the success path; after a failed download or an exception,
                // downloadDir is left in place.
                AppUtils.deleteRecursively(new File(downloadDir));
            } else {
                AppUtils.logLong("Error", "Can't download: ".concat(url), true);
                if (markIndex) {
                    RequestKey failedKey = new RequestKey();
                    // Unlike the success path, this branch stores the current time and not a
                    // manifest timestamp.
                    failedKey.timestamp = TimeUtils.currentTimestamp();
                    failedKey.language = "";
                    failedKey.isMain = false;
                    failedKey.cityId = -1;
                    failedKey.subjectId = -1;
                    failedKey.file = "index";
                    failedKey.sku = sku;
                    data.b(failedKey, -1, this);
                }
            }
        } catch (Exception e) {
            // If the exception came after the download, result is the downloaded one, so its data
            // stays while success is cleared.
            result.success = false;
            result.error = e;
        } finally {
            data.l();
        }
        return result;
    }
}
