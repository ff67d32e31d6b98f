/*
 * Deletes one downloaded guide in a WorkManager worker, identified by the SKU passed as input
 * data. It first clears the destination's download state and map mode, then removes the map file
 * and route folder, marks related trip-role rows, deletes the offline map package and picture
 * files, and finally removes the guide's database rows. The worker checks isRunning() between
 * stages, so a stopped run leaves the later stages undone. Every exit reports success, including
 * early exits and swallowed failures.
 */
package com.velbevik.view.settings.delete.worker;

import android.content.ContentValues;
import android.content.Context;

import androidx.work.WorkerParameters;

import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.locale.UserPrefs;
import app.poi3.GuideQueries;
import app.poi3.PictureRecord;
import app.tasks.Processor2;
import app.travel.helpers.TripHelpers;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.workers.BaseWorker;
import com.zentatec.ngx.packages.SKPackageManager;

import java.io.File;

/**
 * Removes one downloaded guide: its map and route files, the offline map package, picture files
 * and database rows. The SKU comes from the "KITNEWSK2" input value.
 */
public class DeleteGuideDataWorker extends BaseWorker {
    @Override // com.velbevik.workers.BaseWorker
    public final int getNotificationId() {
        return 128;
    }

    @Override // com.velbevik.workers.BaseWorker
    public final String getNotificationText() {
        return getApplicationContext().getString(R.string.Delete_guides);
    }

    public DeleteGuideDataWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Each of the four return points yields Processor2.success(), so the caller never sees a
     * failure even when a step throws.
     */
    @Override // com.velbevik.workers.BaseWorker
    public final Processor2 createDefaultResult() {
        Context context = getApplicationContext();
        String skusFromPreference = getInputData().getString("KITNEWSK2");
        // A missing or blank SKU means there is nothing to delete.
        if (AppUtils.isBlank(skusFromPreference)) {
            return Processor2.success();
        }
        if (!AppUtils.isBlank(skusFromPreference)) {
            TripDatabase database;
            String quotedSku;
            try {
                database = TripDatabase.getInstance(context);
                TripHelpers.clearDestinationDownload(skusFromPreference, database);
                // Map mode for this SKU is set to -1 in the preferences, alongside clearing the
                // destination's download record.
                UserPrefs.setMapModeFor(database.appContext, -1, skusFromPreference);
                // Stopping here keeps the two changes above but skips all file and row deletion.
                if (!isRunning()) {
                    return Processor2.success();
                }
                StoragePaths storagePaths = StoragePaths.getInstance(context);
                // Creates the data parent directory if it is absent, before deleting files below
                // it.
                new File(storagePaths.dataParentDir + "/").mkdirs();
                // The map path is removed as a single file, while the route path is deleted
                // recursively as a folder.
                new File(storagePaths.mapFilePath(skusFromPreference)).delete();
                AppUtils.deleteRecursively(new File(storagePaths.routeFilePath(skusFromPreference)));
                ContentValues contentValues = new ContentValues();
                // Trip-role relations of every voyage whose destination has this guide SKU get
                // ZUSERUPDATE 10 and ZTIMESTAMP -1.
                contentValues.put("ZUSERUPDATE", 10);
                contentValues.put("ZTIMESTAMP", -1);
                StringBuilder where = new StringBuilder("Z_PK in (  select ZTI_TRIPROLE_RELATION.Z_PK  from ZTI_TRIPROLE_RELATION  where zvoyageid in (  select ZTI_DESTINATION.ZVOYAGEID from ZTI_DESTINATION  where ZTI_DESTINATION.ZGUIDESKU='");
                where.append(skusFromPreference);
                where.append("'  group by ZTI_DESTINATION.ZVOYAGEID ))");
                database.update2("ZTI_TRIPROLE_RELATION", where.toString(), contentValues, null);
                if (isRunning()) {
                    try {
                        // The SKU "ghost_city", compared ignoring case, keeps its offline package;
                        // otherwise the map SDK must initialise and the database path must be
                        // non-blank. Any exception here is dropped so picture deletion still runs.
                        if (!"ghost_city".equalsIgnoreCase(skusFromPreference) && AppUtils.initSkMaps(context)) {
                            String resolveDatabasePath = GuideUtilsKt.resolveDatabasePath(context, skusFromPreference);
                            if (!AppUtils.isBlank(resolveDatabasePath)) {
                                SKPackageManager.instance.deleteOfflinePackage(resolveDatabasePath);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                // The SKU wrapped in single quotes is the form handed to the picture and guide-row
                // deletions.
                quotedSku = "'" + skusFromPreference + "'";
                PictureRecord.deleteGuidePictureFiles(quotedSku, true, this, database);
            } catch (Exception ignored) {
                return Processor2.success();
            }
            // Guide data goes first, then POI data left orphaned by it, then the guide record; any
            // Throwable is swallowed.
            try {
                GuideQueries.deleteGuideData(quotedSku, database);
                GuideQueries.deleteOrphanPoiData(database);
                GuideQueries.deleteGuide(quotedSku, database);
            } catch (Throwable ignored) {
            }
        }
        return Processor2.success();
    }
}
