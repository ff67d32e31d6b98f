package task;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.globus.cosmos.guides.R;
import com.velbevik.view.GuideContainerSplashScreenActivity;

import org.json.JSONObject;

import app.locale.UserPrefs;
import notifications.NotificationBuilder;
import utils.AppUtils;

/**
 * The last receiver of a flight message's ordered broadcast. When no open screen handled the
 * message (result RESULT_OK), a notification is posted that opens the app through the splash
 * screen with the same extras: kind 1 a flight online check-in (mode 1231243569), kind 0 a
 * message that only needs to be seen (mode 123128359).
 */
public class FlightNotificationReceiver extends BroadcastReceiver {

    public final int seed;
    public final JSONObject json;
    public final String title;
    public final String body;
    public final int kind;

    public FlightNotificationReceiver(int a0, JSONObject a1, String a2, String a3, int a4) {
        this.seed = a0;
        this.json = a1;
        this.title = a2;
        this.body = a3;
        this.kind = a4;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (getResultCode() == Activity.RESULT_OK) {
            return;
        }
        Intent launch = new Intent(context, GuideContainerSplashScreenActivity.class);
        launch.putExtra("KEY_MODE", kind == 1 ? 1231243569 : 123128359);
        launch.putExtra("BCD_2", body);
        launch.putExtra("BCD_N_1", seed);
        launch.putExtra("BCD_N_2", UserPrefs.getInstance(context).encode(json.toString()));
        notify(launch, seed, title, body, context.getString(R.string.Alert), context);
    }

    /** Posts the notification that starts the given launch intent, under the seed as its id. */
    static void notify(Intent launch, int seed, String title, String body, String channelName, Context context) {
        launch.setAction("android.intent.action.MAIN");
        launch.addCategory("android.intent.category.LAUNCHER");
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(context, seed, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = AppUtils.createNotificationChannel(channelName, "ALERT_CHANNEL_1", false, context);
        if (manager != null) {
            NotificationBuilder notification = AppUtils.buildNotification(title, body, body, "ALERT_CHANNEL_1", pending, context);
            manager.notify(seed, notification.build());
        }
    }
}
