/*
 * Passes the id, notification and context to GuideUtilsKt.createForegroundInfo and returns its
 * ForegroundInfo for a WorkManager worker.
 */
package services;

import android.app.Notification;
import android.content.Context;

import androidx.work.ForegroundInfo;

import app.guide.utils.GuideUtilsKt;

/** The foreground info of a worker's notification. */
public class ForegroundHelper {

    public static ForegroundInfo createForegroundInfo(int id, Notification notification, Context context) {
        return GuideUtilsKt.createForegroundInfo(id, notification, context);
    }
}
