/*
 * Worker whose run resets the main trip's destinations from download status 2 back to status 1 and
 * always reports success. The reset is a static method that needs only a Context.
 */
package com.velbevik.workers.app;

import app.tasks.Processor2;

import android.content.ContentValues;
import android.content.Context;

import androidx.work.WorkerParameters;

import com.velbevik.workers.BaseWorker;

import app.guide.store.TripDatabase;

public class CancelDownloadWorker extends BaseWorker {

    public CancelDownloadWorker(Context context, WorkerParameters workParams) {
        super(context, workParams);
    }

    @Override
    public final int getNotificationId() {
        return 130;
    }

    @Override
    public final boolean isFavoriteLoadWorker() {
        return true;
    }

    @Override
    public final Processor2 createDefaultResult() {
        cancelDownloads(context);
        return Processor2.success();
    }

    public static void cancelDownloads(Context context) {
        // Returns before any database instance is obtained when the database file does not exist.
        if (!TripDatabase.databaseFileExists(context)) {
            return;
        }
        TripDatabase db = TripDatabase.getInstance(context);
        if (TripDatabase.isTripRoleDataMissing(db)) {
            return;
        }
        // Destinations of the main trip with download status 2 are set back to status 1
        ContentValues values = new ContentValues();
        values.put("ZDOWNLOADSTATUS", Integer.valueOf(1));
        // The subquery takes the voyage id of the first main trip role relation it finds; no where
        // arguments are passed because the condition is written out literally.
        db.update("ZTI_DESTINATION", " ZDOWNLOADSTATUS==2 and zvoyageid = (  select ZTI_TRIPROLE_RELATION.ZVOYAGEID FROM  ZTI_TRIPROLE_RELATION  WHERE   ZTI_TRIPROLE_RELATION.zismain=1  LIMIT 1) ", values, null);
        values.clear();
    }
}
