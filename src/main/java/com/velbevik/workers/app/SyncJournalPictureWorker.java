/*
 * Foreground worker that syncs journal pictures. startWork promotes it to a foreground job with
 * notification 1377 and hands the work to a WorkResolver, while syncJournalPictures does the sync
 * itself. That method first checks the share id, connectivity, sync settings, the journal module,
 * and whether a main journal or main trip exists. It then optionally pulls downloaded pictures and
 * uploads pending ones. It returns success only when the user is logged out; every other path
 * returns a FailureResult built from the same DataBuilder.
 */
package com.velbevik.workers.app;

import app.tasks.Processor2;
import app.tasks.DataBuilder;
import app.tasks.WorkData;
import app.tasks.FailureResult;

import android.content.Context;

import androidx.concurrent.futures.k_2;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import app.util.GuideHelpers;

import com.velbevik.workers.BaseWorker;

import core.TimeUtils;

import app.util2.UserPreferences;

import app.poi3.JournalStore;

import net.Connectivity;

import concurrency.FutureUtils;

import resolvers.WorkResolver;

import app.guide.store.TripDatabase;

public class SyncJournalPictureWorker extends BaseWorker {

    public SyncJournalPictureWorker(Context context, WorkerParameters workParams) {
        super(context, workParams);
    }

    @Override
    public final ListenableFuture startWork() {
        try {
            setForegroundCompat(createForegroundInfo(1377, getNotificationText()), this);
        } catch (Throwable ignored) {
            // Any Throwable while moving to the foreground, errors included, returns
            // createResultFuture instead of running the sync.
            return createResultFuture(getClass());
        }
        return FutureUtils.toFuture(new WorkResolver(this, 1));
    }

    public static Processor2 syncJournalPictures(SyncJournalPictureWorker sync, k_2 completer) {
        WorkData inputData = sync.input.data;
        Context context = sync.context;
        if (!UserPreferences.isLoggedIn(context)) {
            return Processor2.success();
        }
        // When the keys are absent, auto sync is on and the picture download is off.
        boolean autoSync = inputData.getBoolean("au_sync_j", true);
        boolean downloadPictures = inputData.getBoolean("dl_pic", false);
        DataBuilder builder = new DataBuilder(0);
        int shareId = UserPreferences.getShareId(context);
        if (shareId < 1 || !Connectivity.isInternetAvailable(context)) {
            return new FailureResult(builder.build());
        }
        try {
            TripDatabase db = TripDatabase.getInstance(context);
            if (TimeUtils.isSyncDisabled(true, db)) {
                return new FailureResult(builder.build());
            }
            boolean needsDataFetch = TimeUtils.isModuleEnabled("mtrip://journal", db);
            if (!needsDataFetch) {
                return new FailureResult(builder.build());
            }
            int mainJournalId = JournalStore.getMainJournalId(db);
            if (mainJournalId <= 0) {
                // Without a main journal the sync still continues if a main trip exists; the trip
                // id is only checked, never used.
                int mainTripId = TimeUtils.getMainTripId(db);
                if (mainTripId < 1) {
                    return new FailureResult(builder.build());
                }
            }
            // A stopped worker skips both steps; downloaded pictures are synced before pending
            // ones are uploaded.
            if (sync.isRunning()) {
                if (downloadPictures) {
                    GuideHelpers.syncDownloadedPictures(context);
                }
                if (autoSync) {
                    if (JournalStore.hasPendingEntries(db)) {
                        GuideHelpers.uploadPendingPictures(builder, completer, db, context);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return new FailureResult(builder.build());
    }

    @Override
    public final int getNotificationId() {
        return 1377;
    }
}
