/*
 * Worker that removes the data of downloaded guides, counting progress as it goes. For each
 * downloaded destination with a usable guide SKU, it deletes the guide's picture files, its route
 * files and its installed offline map packages. Which packages are removed depends on the SKU:
 * "ghost_city" uses the package names linked to the destination, and any other SKU uses the
 * guide's resolved database path as the package name. Every loop checks isRunning, and a stop ends
 * the run with success. Package errors are swallowed per destination, and other errors go to crash
 * reporting.
 */
package com.velbevik.workers.app;

import app.tasks.Processor2;

import android.content.Context;
import android.database.Cursor;

import androidx.work.WorkerParameters;

import com.globus.cosmos.guides.R;
import com.velbevik.workers.BaseWorker;
import com.bumptech.glide.d_2;
import com.zentatec.ngx.packages.SKPackage;
import com.zentatec.ngx.packages.SKPackageManager;

import util.AppUtils;

import app.travel.helpers.TripHelpers;

import app.poi3.PictureRecord;

import paths.GuidePaths;
import app.guide.utils.StoragePaths;

import app.guide.store.TripDatabase;

import java.io.File;
import java.util.ArrayList;

public class DeleteTravelDataWorker extends BaseWorker {
    public final String deleteLabel;

    public DeleteTravelDataWorker(Context context, WorkerParameters workParams) {
        super(context, workParams);
        deleteLabel = context.getString(R.string.Delete_guides);
    }

    @Override
    public final int getNotificationId() {
        return 131;
    }

    @Override
    public final Processor2 createDefaultResult() {
        TripDatabase db = TripDatabase.getInstance(context);
        try (Cursor cursor = TripHelpers.queryDownloadedDestinations(TripDatabase.getInstance(db.appContext))) {
            StoragePaths storagePaths = StoragePaths.getInstance(db.appContext);
            // Slot 0 holds the total row count, skipped rows included, and slot 1 holds the rows
            // handled so far; with 4 rows of which one has SKU "-1", progress ends at 3 of 4.
            double[] progressInfo = new double[]{cursor == null ? 0 : cursor.getCount(), 0};
            for (; cursor != null && cursor.moveToNext() && isRunning(); ) {
                String guideSku = d_2.getString("ZTIDES_ZGUIDESKU", cursor);

                // Rows with a blank or "-1" SKU are skipped before the progress counter moves.
                if (AppUtils.isBlank(guideSku) || ("-1".equalsIgnoreCase(guideSku))) {
                    continue;
                }
                progressInfo[1] = progressInfo[1] + 1;
                onLocationData(progressInfo);
                PictureRecord.deleteGuidePictureFiles("'" + guideSku + "'", false, this, db);
                File file = new File(storagePaths.routeFilePath(guideSku));
                AppUtils.deleteRecursively(file);

                // Removes the offline map packages installed for this guide
                try {
                    // If the map SDK cannot be initialized, only the package removal is skipped;
                    // this guide's files have already been deleted.
                    if (!AppUtils.initSkMaps(db.appContext)) {
                        continue;
                    }
                    SKPackage[] installedPackages = SKPackageManager.instance.getInstalledPackages();
                    if ("ghost_city".equalsIgnoreCase(guideSku)) {
                        ArrayList<String> packageNames = TripHelpers.getSkPackageNames(d_2.getInt("ZTI_R_ZIDM", cursor), db);
                        for (String packageName : packageNames) {
                            if (!isRunning()) {
                                return Processor2.success();
                            }
                            if (AppUtils.isBlank(packageName)) {
                                continue;
                            }
                            for (SKPackage skPackage : installedPackages) {
                                if (!isRunning()) {
                                    return Processor2.success();
                                }
                                if (skPackage.name.equalsIgnoreCase(packageName)) {
                                    SKPackageManager.instance.deleteOfflinePackage(packageName);
                                }
                            }
                        }
                        // Skips the database-path matching below, which applies only to the other
                        // SKUs.
                        continue;
                    }
                    String databasePathForGuide = GuidePaths.resolveDatabasePath(db.appContext, guideSku);
                    if (AppUtils.isBlank(databasePathForGuide)) {
                        continue;
                    }
                    for (SKPackage skPackage : installedPackages) {
                        if (!isRunning()) {
                            return Processor2.success();
                        }
                        if (skPackage.name.equalsIgnoreCase(databasePathForGuide)) {
                            SKPackageManager.instance.deleteOfflinePackage(databasePathForGuide);
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception exception) {
            // Only errors from outside the per-destination package step land here, and the run
            // still reports success.
            AppUtils.reportCrash(exception, true);
        }
        return Processor2.success();
    }

    @Override
    public final String getNotificationText() {
        return deleteLabel;
    }

    @Override
    public final void onLocationData(double[] percent) {
        long countVal = (long) percent[0];
        long progressVal = (long) percent[1];
        // A zero total returns before the division.
        if (countVal == 0 || countVal == 0) {
            return;
        }
        // Percentage clamped to 1..100; the value is not used further
        long progressPercent = (progressVal * 100 / countVal);
        progressPercent = Math.min(100, progressPercent);
        progressPercent = Math.max(1, progressPercent);
    }
}
