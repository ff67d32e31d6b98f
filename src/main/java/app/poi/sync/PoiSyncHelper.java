/*
 * Moves POI data between JSON and the local trip database. importPois turns each JSON POI and its
 * pictures into rows, then flushes the guide data store and queues a download job.
 * collectFavorites builds the user_favorites array from the POIs marked as favourite. Both loops
 * check a running flag before each item, so a stopped job ends early with what it has gathered.
 * importPois swallows errors per entry, while collectFavorites keeps whatever it collected before
 * a failure.
 */
package app.poi.sync;

import android.content.Context;
import android.database.Cursor;

import app.config.defaults.AppConfig;
import app.guide.store.GuideDataStore;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.helpers.AppHelper;
import app.poi3.PictureRecord;
import app.poi3.Poi;
import app.running.RunningState;
import androidx.work.WorkRequest;
import app.tasks.UniqueWorkPolicy;
import app.tasks.WorkScheduler;
import app.util2.AppUtils;

import com.bumptech.glide.d_2;
import com.velbevik.view.browse.list.favorite.workers.FavoriteSaveWorker;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.DownloadWorker;

import java.time.OffsetDateTime;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PoiSyncHelper {
    /**
     * Null input does nothing. Each POI is parsed and saved on its own, so a failure affects only
     * that entry.
     */
    public static void importPois(JSONArray jsonPois, RunningState runningState, Context context) {
        if (jsonPois != null) {
            int l = jsonPois.length();
            TripDatabase database = TripDatabase.getInstance(context);
            // runningState is checked before every POI and every picture. Once it stops, the
            // remaining entries are skipped and no download work is queued.
            for (int i = 0; i < l && runningState.isRunning(); i++) {
                Poi poi;
                JSONArray pictureArray;
                try {
                    JSONObject json = jsonPois.getJSONObject(i);
                    poi = Poi.fromJson(json);
                    pictureArray = json.optJSONArray("pictures");
                } catch (Exception e) {
                    // An entry that cannot be read or parsed is skipped entirely, and none of its
                    // pictures are stored.
                    continue;
                }
                if (pictureArray != null) {
                    try {
                        int pictureCount = pictureArray.length();
                        for (int i2 = 0; i2 < pictureCount && runningState.isRunning(); i2++) {
                            PictureRecord album = new PictureRecord();
                            JSONObject pictureJson = pictureArray.optJSONObject(i2);
                            // -1 is the fallback passed for a missing id.
                            album.poiId = AppUtils.optIntOr(-1, "poi_id", pictureJson);
                            album.poiShareId = AppUtils.optIntOr(-1, "user_poi_id", pictureJson);
                            // Pictures link to their POI by the local id produced by Poi.fromJson.
                            album.poiLocalId = poi.localId;
                            OffsetDateTime pictureDate = AppHelper.parseOffsetDateTime(pictureJson.optString("date_picture"));
                            // When parsing yields null, the timestamp keeps whatever the new
                            // record already holds.
                            if (pictureDate != null) {
                                album.timestamp = pictureDate;
                            }
                            pictureJson.optInt("user_id");
                            album.uri = pictureJson.optString("image_path");
                            album.imageFileName = pictureJson.optString("image_file_name");
                            // optDouble returns NaN when a coordinate is absent.
                            album.latitude = pictureJson.optDouble("latitude");
                            album.longitude = pictureJson.optDouble("longitude");
                            // With "position", 0 marks the main picture. Without it, "is_main" is
                            // stored as position 0 when true and 1 otherwise, and is_main true makes it main. A later
                            // main picture overwrites an earlier one.
                            if (pictureJson.has("position")) {
                                album.position = pictureJson.optInt("position");
                            } else {
                                album.position = pictureJson.optBoolean("is_main") ? 0 : 1;
                            }
                            PictureRecord.insertPicture(album, false, database);
                            // For example, pictures at positions 1, 0, 0 leave the third one's
                            // file name as pictureName.
                            if (pictureJson.has("position")) {
                                if (album.position == 0) {
                                    poi.pictureName = album.imageFileName;
                                }
                            } else if (pictureJson.optBoolean("is_main")) {
                                poi.pictureName = album.imageFileName;
                            }
                        }
                    } catch (Exception e) {
                        // a broken picture entry ends the picture import of this POI; the POI itself is still saved
                    }
                }
                try {
                    // A stop that happens during a POI's pictures leaves that POI itself unsaved.
                    if (runningState.isRunning()) {
                        Poi.logPoiCreation(poi, false, false, false, database);
                    }
                } catch (Exception e) {
                }
            }
            try {
                // This runs after the loop even when the job has stopped, and any failure here is
                // ignored.
                GuideDataStore.getInstance(database.appContext).flushPending();
            } catch (Exception e2) {
            }
            if (runningState.isRunning()) {
                AppConfig.getInstance(context).getClass();
                Class<DownloadWorker> workerClass = DownloadWorker.class;
                String workName = AppConfig.downloadWorkName;
                WorkRequest request = BaseWorker.buildWorkRequest(2020, true, workerClass, DownloadWorker.buildInputData(-1, workName, true, false, false).toBuilder());
                // Enqueued as unique work under a name built from the worker class and the
                // download work name, with the KEEP policy.
                WorkScheduler.getInstance(context).enqueueUniqueWork(BaseWorker.buildUniqueName(context, DownloadWorker.class, workName), UniqueWorkPolicy.KEEP, request);
            }
        }
    }

    /**
     * Every row with zfavorite=1 in ZPOI becomes one object keyed by the best id available. That
     * is the trip id if positive, else the share id if positive, else a non-blank local id. A row
     * with none of these still adds an empty object.
     */
    public static void collectFavorites(JSONObject resultJson, FavoriteSaveWorker worker, TripDatabase db) throws JSONException {
        JSONArray favoritesArray = new JSONArray();
        try {
            Cursor cursor = db.query("ZPOI", PoiQueries.POI_ID_COLUMNS, "zfavorite=1", null, null);
            if (cursor != null) {
                try {
                    // The worker's running flag is checked for each row, so a stopped worker
                    // yields a partial list.
                    while (cursor.moveToNext() && worker.isRunning()) {
                        JSONObject favoriteJson = new JSONObject();
                        int integerColumn = d_2.getInt("ZA_ZIDMTRIP", cursor);
                        int integerColumn2 = d_2.getInt("ZA_ZIDSHARE", cursor);
                        String localId = d_2.getString("ZA_ZIDLOCAL", cursor);
                        if (integerColumn > 0) {
                            favoriteJson.put("poi_id", integerColumn);
                        } else if (integerColumn2 > 0) {
                            favoriteJson.put("user_poi_id", integerColumn2);
                        } else if (!AppUtils.isBlank(localId)) {
                            favoriteJson.put("poi_local_id", localId);
                        }
                        favoritesArray.put(favoriteJson);
                    }
                } catch (Throwable th) {
                    // Closes the cursor on any failure and keeps a close error as suppressed, then
                    // rethrows to the outer catch.
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        // Query and cursor failures are swallowed above, so user_favorites is always written,
        // whether empty or partial. This put is the only call here that can throw the declared
        // JSONException.
        resultJson.put("user_favorites", favoritesArray);
    }
}
