package sync;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dispatch.CacheManager;

/**
 * The last receiver of a replayed stored message: once a screen has handled the message (result
 * RESULT_OK), its stored row is deleted.
 */
public class ResultBroadcastReceiver extends BroadcastReceiver {
    public final int broadcastMode;
    public final String bundle;
    public final int notificationId;

    public ResultBroadcastReceiver(int broadcastMode, String bundle, int notificationId) {
        this.broadcastMode = broadcastMode;
        this.bundle = bundle;
        this.notificationId = notificationId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (getResultCode() != Activity.RESULT_OK) {
            return;
        }
        CacheManager cacheManager = new CacheManager(context, "notif");
        try {
            cacheManager.deleteNotification(notificationId, bundle);
        } finally {
            cacheManager.closeDatabase();
        }
    }
}
