/*
 * Background job that downloads the current guide's expenses and hands them to ExpenseSync.
 * fetchExpenses returns early unless both IDs are positive, the user is logged in, the expense
 * link can be handled and offline mode is off. Otherwise it calls TravelRequests, syncs on a
 * successful response, and stamps the fetch time, checking twice that the worker is still running.
 * enqueueWork schedules the worker as unique work and can attach an observer to its state.
 */
package com.velbevik.view.expense.workers;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.work.WorkerParameters;

import androidx.work.WorkRequest;

import app.tasks.ExistingWorkPolicy;
import app.tasks.Processor2;
import app.tasks.WorkScheduler;

import app.expense3.ExpenseSync;
import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.playback.metrics.TravelRequests;
import util.AppUtils;
import app.util2.UserPreferences;
import app.work.WorkManagerHelper;

import com.velbevik.workers.BaseWorker;

import common.TimeUtils;

import app.api.ApiResponse;

public class ExpenseWorker extends BaseWorker {

    public ExpenseWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final int getNotificationId() {
        return 127;
    }

    @Override
    public final Processor2 createDefaultResult() {
        return fetchExpenses(this);
    }

    @Override
    public final boolean isFavoriteLoadWorker() {
        return true;
    }

    public static Processor2 fetchExpenses(BaseWorker worker) {

        Context context = worker.context;

        TripDatabase tripDatabase = TripDatabase.getInstance(context);

        int guideId = TimeUtils.getCurrentGuideId(tripDatabase);
        int shareId = UserPreferences.getShareId(context);

        // IDs below 1 count as unset. For example, guideId 0 with shareId 5 skips the fetch.
        boolean validIds = (guideId >= 1) && (shareId >= 1);

        if (!validIds || !UserPreferences.isLoggedIn(context) || !TimeUtils.canHandleUrl("mtrip://expense", tripDatabase) || TimeUtils.isOfflineMode(false, tripDatabase)) {
            return Processor2.getResult();
        }

        ApiResponse response = TravelRequests.getExpenses(guideId, context);

        // A stopped worker skips the sync, and the check below keeps it from recording a fetch
        // time after a sync it did not finish.
        if (ApiResponse.isSuccess(response) && worker.isRunning()) {

            ExpenseSync.syncExpenses(
                    shareId, guideId, AppUtils.parseJsonObject((String) response.data), worker, context
            );

            if (worker.isRunning()) {
                // Stored under the key LAST_EXPENSE_FETCH1.
                UserPrefs.getInstance(context).setString(TimeUtils.getCurrentTimestamp(), "LAST_EXPENSE_FETCH1");
            }
        }
        // Every path returns the same Processor2.getResult(), so a failed request and a skipped
        // one look alike to the caller.
        return Processor2.getResult();
    }

    public static void enqueueWork(ExistingWorkPolicy policy, LifecycleOwner lifecycle, Observer observer, Context context) {
        WorkRequest request = buildWorkRequest(2001, true, ExpenseWorker.class, null);

        String uniqueName = buildUniqueName(context, ExpenseWorker.class, " ");

        WorkScheduler.getInstance(context).enqueueUniqueWork(
                uniqueName,
                policy,
                request
        );

        // Attached only when both observer and lifecycle are given. It follows the request's ID,
        // not the unique name.
        if (observer != null && lifecycle != null) {
            WorkManagerHelper.getInstance(context).getWorkInfoById(request.getId()).observe(lifecycle, observer);
        }
    }

}
