/*
 * Worker that uploads user contributions when its input carries a non-blank KITNEWSK2 value. It
 * uploads pictures first and POI corrections next. Then, for each guide id found for that value,
 * it uploads the POI suggestions, rating and review. isRunning is checked between the steps, and a
 * stop ends the run with success. Exceptions are swallowed, and every path returns success.
 */
package com.velbevik.workers.app;

import app.tasks.Processor2;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.velbevik.workers.BaseWorker;

import util.AppUtils;

import app.guide.store.TripDatabase;

import app.playback.metrics.SuggestionUploader;

import queries.CursorQuery;

import java.util.ArrayList;

public class SyncGuideWorker extends BaseWorker {

    public SyncGuideWorker(Context context, WorkerParameters workParams) {
        super(context, workParams);
    }

    @Override
    public final int getNotificationId() {
        return 136;
    }

    @Override
    public final Processor2 createDefaultResult() {
        String apiKey = input.data.getString("KITNEWSK2");
        if (AppUtils.isBlank(apiKey)) {
            return Processor2.success();
        }
        TripDatabase db = TripDatabase.getInstance(context);
        SuggestionUploader uploader = new SuggestionUploader(context, db);
        try {
            uploader.uploadPictures(this);
            if (!isRunning()) {
                return Processor2.success();
            }

            ArrayList<String> uniqueGuideIds = CursorQuery.getGuideIds(apiKey, db);
            // Corrections are sent once for all guides, before the per-guide loop starts.
            uploader.uploadPoiCorrections();
            for (String guideId : uniqueGuideIds) {
                if (!isRunning()) {
                    return Processor2.success();
                }
                uploader.uploadPoiSuggestions(guideId, this);
                if (!isRunning()) {
                    return Processor2.success();
                }
                uploader.uploadPoiRating(guideId);
                if (!isRunning()) {
                    return Processor2.success();
                }
                uploader.uploadPoiReview(guideId);
            }
        } catch (Exception ignored) {
        } finally {
            // Runs on each exit from the try, early returns included, and clears the uploader's
            // database reference.
            uploader.database = null;
        }
        return Processor2.success();
    }
}
