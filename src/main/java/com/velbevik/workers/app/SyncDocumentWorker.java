/*
 * Syncs the main trip's documents for a logged-in user in two passes over the database. The first
 * pass downloads each document that has download status 1 and a temporary URL but whose file is
 * not yet in the graphics directory. The second pass deletes the files of documents lacking a trip
 * role relation, then deletes every document row that no relation points to. Both passes stop when
 * the worker stops and swallow their own exceptions, and the method returns success on every path.
 * It takes any BaseWorker, so other workers can run the same sync.
 */
package com.velbevik.workers.app;

import app.tasks.FailureResult;
import app.tasks.Processor2;

import android.content.Context;
import android.database.Cursor;

import androidx.work.WorkerParameters;

import com.bumptech.glide.d_2;
import com.velbevik.workers.BaseWorker;

import core.TimeUtils;

import app.util2.UserPreferences;
import util.AppUtils;

import downloads.DocumentDownloadCallback;

import app.playback.metrics.HttpCalls;

import app.guide.utils.StoragePaths;

import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;

import java.io.File;

public class SyncDocumentWorker extends BaseWorker {

    public SyncDocumentWorker(Context context, WorkerParameters workParams) {
        super(context, workParams);
    }

    public static Processor2 syncDocuments(final BaseWorker worker) {
        Context context = worker.context;
        if (!UserPreferences.isLoggedIn(context)) {
            return Processor2.success();
        }
        final BaseDao db = TripDatabase.getInstance(context);
        int mainTripId = TimeUtils.getMainTripId(db);
        // Ids below 1 mean there is no main trip, so there is nothing to sync.
        if (mainTripId < 1) {
            return Processor2.success();
        }
        final Context appContext = db.appContext;
        final String graphicDir = StoragePaths.getInstance(appContext).graphicsDir();
        // Downloads the documents of the main trip that are not on disk yet
        try (Cursor cursor = TripDatabase.getInstance(appContext).rawQuery2("select ZDOCUMENT.ZIDMTRIP as ZDOC_ZIDMTRIP,ZDOCUMENT.ZURL_TMP as ZDOC_ZURL_TMP,ZDOCUMENT.ZTYPE as ZDOC_ZTYPE FROM  ZTI_TRIPROLE_RELATION  LEFT JOIN ZDOCUMENTRELATION on ZDOCUMENTRELATION.ZTRAVELID="
                + mainTripId
                + " left join ZDOCUMENT on ZDOCUMENTRELATION.ZDOCUMENTID=ZDOCUMENT.ZIDMTRIP where   ZTI_TRIPROLE_RELATION.zismain=1  and ZDOCUMENTRELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID and zdocument.ZDOWNLOADSTATUS=1 and ZDOCUMENT.ZURL_TMP !='' ",
                null)) {
            for (; cursor != null && cursor.moveToNext() && worker.isRunning(); ) {
                int remotePicId = d_2.getInt("ZDOC_ZIDMTRIP", cursor);
                boolean isCover = (d_2.getInt("ZDOC_ZTYPE", cursor) == 2);
                // Type 2 documents get the doc_2_ prefix: id 42 of type 2 becomes doc_2_42, and id
                // 42 of any other type becomes doc_42. The cleanup pass rebuilds names the same
                // way, so both must change together.
                String name = (isCover ? "doc_2_" : "doc_") + remotePicId;
                String url = d_2.getString("ZDOC_ZURL_TMP", cursor);
                String destFilepath = (graphicDir) + "/" + name;
                File file = new File(destFilepath);
                // Files that already exist, blank URLs and URLs starting with mtrip:local are not
                // downloaded.
                if (!file.exists() && !AppUtils.isBlank(name) && !AppUtils.isBlank(url) && !AppUtils.nonNullOr(url, "").startsWith("mtrip:local")) {
                    HttpCalls.queryWithCallback(url, destFilepath, new DocumentDownloadCallback(
                            worker, remotePicId, mainTripId, isCover, appContext, destFilepath
                    ));
                }
            }
        } catch (Exception e) {
        }
        // Deletes the files of documents without a trip role relation, then the unrelated document rows
        try (Cursor cursor = TripDatabase.getInstance(appContext).rawQuery2("select  ZDOCUMENT.ZIDMTRIP as ZDOC_ZIDMTRIP,ZDOCUMENT.ZTYPE as ZDOC_ZTYPE from ZDOCUMENT  left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join ZDOCUMENTRELATION on ZDOCUMENTRELATION.ZDOCUMENTID=ZDOCUMENT.ZIDMTRIP where  ZDOCUMENTRELATION.ZTRIPROLEID is null and ZDOCUMENTRELATION.ZTRAVELID="
                + mainTripId, null)) {
            for (; cursor != null && cursor.moveToNext() && worker.isRunning(); ) {
                // The result of delete is ignored, so a file that was never downloaded does not
                // stop the loop.
                new File(graphicDir + "/" + ((d_2.getInt("ZDOC_ZTYPE", cursor) == 2) ? "doc_2_" : "doc_") + d_2.getInt("ZDOC_ZIDMTRIP", cursor)).delete();
            }
            // The row deletion runs only while the worker is still running, so a stopped worker
            // keeps the rows.
            if (worker.isRunning()) {
                // The condition matches rows that have no relation at all, for any trip, not only
                // the main one.
                db.deleteRowsMatching("ZDOCUMENT",
                        " (  select ZDOCUMENTID from ZDOCUMENTRELATION  where  ZDOCUMENTRELATION.ZDOCUMENTID=ZDOCUMENT.ZIDMTRIP ) is null ");
            }
        } catch (Exception e) {
        }
        return Processor2.success();
    }


    @Override
    public final int getNotificationId() {
        return 150;
    }

    @Override
    public final Processor2 createDefaultResult() {
        return syncDocuments(this);
    }
}
