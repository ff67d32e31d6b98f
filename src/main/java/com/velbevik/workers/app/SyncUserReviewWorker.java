/*
 * Worker with notification id 138 that syncs user reviews through TripQueries.syncUserReviews and
 * skips the call when no internet is available. Exceptions from the sync are swallowed, so it
 * returns success in every case. The static method takes any BaseWorker.
 */
package com.velbevik.workers.app;

import app.tasks.Processor2;
import app.tasks.FailureResult;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.velbevik.workers.BaseWorker;

import app.graphics.TripQueries;

import net.Connectivity;

public class SyncUserReviewWorker extends BaseWorker {

    public SyncUserReviewWorker(Context context, WorkerParameters workParams) {
        super(context, workParams);
    }

    public static Processor2 syncUserReviews(BaseWorker worker) {
        Context context = worker.context;
        if (!Connectivity.isInternetAvailable(context)) {
            return Processor2.success();
        }
        try {
            TripQueries.syncUserReviews(worker, context);
        } catch (Exception e) {
        }
        return Processor2.success();
    }


    @Override
    public final int getNotificationId() {
        return 138;
    }

    @Override
    public final Processor2 createDefaultResult() {
        return syncUserReviews(this);
    }
}
