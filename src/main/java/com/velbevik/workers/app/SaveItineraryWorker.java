/*
 * Worker registered under notification id 135 whose run does no work and always returns success;
 * everything else it does comes from BaseWorker.
 */
package com.velbevik.workers.app;

import app.tasks.Processor2;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.velbevik.workers.BaseWorker;

public class SaveItineraryWorker extends BaseWorker {

    public SaveItineraryWorker(Context context, WorkerParameters workParams) {
        super(context, workParams);
    }

    @Override
    public final int getNotificationId() {
        return 135;
    }

    @Override
    public final Processor2 createDefaultResult() {
        return Processor2.success();
    }
}
