/*
 * Foreground worker that syncs the user's travel journal with the server. startWork promotes it
 * with notification 137 and hands the work to a WorkResolver, while syncJournal holds the steps.
 * Inside a labelled block, syncJournal sends a delete request for each removed share id. It then
 * fetches the main journal by its id or by the main trip and passes the response to JournalStore.
 * When auto sync is on and entries are pending, it creates or updates the remote journal. Any
 * failed check breaks out of the block, and every path returns a FailureResult carrying the pub_j
 * flag.
 */
package com.velbevik.workers.app;

import app.tasks.Processor2;
import app.tasks.WorkData;
import app.tasks.FailureResult;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import app.util.GuideHelpers;

import com.velbevik.workers.BaseWorker;

import core.TimeUtils;

import app.util2.UserPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.poi3.JournalStore;

import net.Connectivity;

import app.api.ApiResponse;

import concurrency.FutureUtils;

import resolvers.WorkResolver;

import app.guide.store.GuideDataStore;

import app.playback.metrics.TravelRequests;

import app.journal.model.Journal;

import app.guide.store.TripDatabase;

public class SyncJournalWorker extends BaseWorker {

    public SyncJournalWorker(Context context, WorkerParameters workParams) {
        super(context, workParams);
    }

    public static String getJournalName() {
        return makeTag(2016, SyncJournalWorker.class);
    }

    @Override
    public final ListenableFuture startWork() {
        try {
            setForegroundCompat(createForegroundInfo(137, getNotificationText()), this);
        } catch (Throwable ignored) {
            return createResultFuture(getClass());
        }
        return FutureUtils.toFuture(new WorkResolver(this, 2));
    }

    /**
     * publishJournal is echoed back as pub_j in the result, and autoSync gates the upload of
     * pending entries.
     */
    public static Processor2 syncJournal(boolean publishJournal, boolean autoSync, BaseWorker sync) {
        Context context = sync.context;
        if (!UserPreferences.isLoggedIn(context)) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("pub_j", publishJournal);
            WorkData outputData = new WorkData(map);
            TimeUtils.registerData(outputData);
            return new FailureResult(outputData);
        }
        // Progress with pub_j set to true goes out before any network work, so observers see the
        // flag early.
        if (publishJournal) {
            LinkedHashMap<String, Object> data = new LinkedHashMap<>();
            data.put("pub_j", Boolean.TRUE);
            WorkData outputData = new WorkData(data);
            TimeUtils.registerData(outputData);
            sync.publishProgress(outputData);
        }
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        int shareId = UserPreferences.getShareId(context);
        // With no share id or no connection the block is skipped entirely, and no fetch time is
        // saved.
        if (shareId >= 1 && Connectivity.isInternetAvailable(context)) {
            try {
                // Leaving this block ends the sync with the result collected so far
                journalSync:
                {
                    TripDatabase db = TripDatabase.getInstance(context);
                    if (TimeUtils.isSyncDisabled(true, db)) {
                        break journalSync;
                    }
                    boolean needsDataFetch = TimeUtils.isModuleEnabled("mtrip://journal", db);
                    if (!needsDataFetch) {
                        break journalSync;
                    }
                    ArrayList<Integer> removedIds = JournalStore.getRemovedShareIds(db);
                    for (Integer removeId : removedIds) {
                        if (!sync.isRunning()) {
                            break journalSync;
                        }
                        ApiResponse deleteResult = TravelRequests.deleteJournal(removeId, db.appContext);
                        // A 404 counts as already deleted on the server, so the local record is
                        // removed as well; other failures leave it in place.
                        if (deleteResult.isSuccessful() || deleteResult.status == 404) {
                            JournalStore.deleteByShareId(removeId, db);
                        }
                    }
                    int mainJournalId = JournalStore.getMainJournalId(db);
                    ApiResponse journalResponse;
                    int guideId = -1;
                    // Example: with no main journal and main trip 7, the journal is fetched
                    // through getGuideJournal(7), and a later 404 deletes local journals by voyage
                    // id 7.
                    if (mainJournalId > 0) {
                        journalResponse = TravelRequests.getJournal(mainJournalId, context);
                    } else {
                        guideId = TimeUtils.getMainTripId(db);
                        if (guideId < 1) {
                            break journalSync;
                        }
                        journalResponse = TravelRequests.getGuideJournal(guideId, context);
                    }
                    if (!sync.isRunning()) {
                        break journalSync;
                    }
                    Journal remoteJournal = null;
                    if (ApiResponse.isSuccess(journalResponse)) {
                        // The response body is read as a Journal and handed to JournalStore; the
                        // journal it returns decides below whether to create or update.
                        remoteJournal = JournalStore.uploadJournal(GuideDataStore.mapper.readValue((String) journalResponse.body, Journal.class), sync, db);
                    } else if (ApiResponse.hasStatus(404, journalResponse)) {
                        if (mainJournalId > 0) {
                            JournalStore.deleteJournal(mainJournalId, db);
                        } else if (guideId > 0) {
                            JournalStore.deleteByVoyageId(guideId, db);
                        }
                    }
                    if (sync.isRunning()) {
                        if (autoSync) {
                            if (JournalStore.hasPendingEntries(db)) {
                                // A missing remote journal, including one missing after a 404
                                // above, or one with an id below 1 leads to creating a new
                                // journal; otherwise the existing one is updated by its id.
                                if (remoteJournal == null || remoteJournal.id < 1) {
                                    ApiResponse createResponse = TravelRequests.createJournal(JournalStore.buildSyncJson(db), context);
                                    if (ApiResponse.isSuccess(createResponse)) {
                                        JournalStore.uploadSingleJournal(GuideDataStore.mapper.readValue((String) createResponse.body, Journal.class), sync, db);
                                    }
                                } else {
                                    ApiResponse updateResponse = TravelRequests.updateJournal(remoteJournal.id, context, JournalStore.buildSyncJson(db));
                                    if (ApiResponse.isSuccess(updateResponse)) {
                                        JournalStore.uploadSingleJournal(GuideDataStore.mapper.readValue((String) updateResponse.body, Journal.class), sync, db);
                                    } else if (ApiResponse.hasStatus(404, updateResponse)) {
                                        JournalStore.deleteLocalJournal(remoteJournal.idLocal, db);
                                        JournalStore.deleteByShareId(remoteJournal.id, db);
                                    }
                                }
                            }
                        }
                        // Set only when the block reaches its end with the worker still running; a
                        // break or an exception leaves it out.
                        result.put("HAS_GUIDE", Boolean.FALSE);
                    }
                }
            } catch (Exception ignored) {
            } finally {
                // Saves the fetch time whenever the block was entered, even after a break or an
                // exception.
                GuideHelpers.saveJournalFetchTime(context);
            }
        }
        result.put("pub_j", publishJournal);
        WorkData outputData = new WorkData(result);
        TimeUtils.registerData(outputData);
        return new FailureResult(outputData);
    }

    @Override
    public final int getNotificationId() {
        return 137;
    }

    @Override
    public final Processor2 createDefaultResult() {
        // Absent keys mean no publishing and auto sync on.
        WorkData inputData = this.input.data;
        return syncJournal(
                inputData.getBoolean("pub_j", false),
                inputData.getBoolean("au_sync_j", true),
                this
        );
    }
}
