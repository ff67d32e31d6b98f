/*
 * Worker whose run does nothing but report success. Its progress callback ignores the values
 * passed in and, unless the work has finished, publishes a progress record holding KEY_MODE 124.
 */
package com.velbevik.workers.app;

import app.tasks.Processor2;
import app.tasks.WorkData;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.velbevik.workers.BaseWorker;

import core.TimeUtils;

import java.util.LinkedHashMap;

public class LoadFenvoLioWorker extends BaseWorker {

    public LoadFenvoLioWorker(Context context, WorkerParameters workParams) {
        super(context, workParams);
    }

    @Override
    public final int getNotificationId() {
        return 133;
    }

    @Override
    public final Processor2 createDefaultResult() {
        return Processor2.success();
    }

    @Override
    public final void onLocationData(double[] percent) {
        // Checked first so that a finished worker publishes nothing.
        if (isFinished()) {
            return;
        }
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        result.put("KEY_MODE", 124);
        WorkData outputData = new WorkData(result);
        TimeUtils.registerData(outputData);
        publishProgress(outputData);
    }
}
