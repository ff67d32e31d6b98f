/*
 * Acts as the final receiver of an ordered broadcast. When no earlier receiver has set RESULT_OK,
 * it builds a splash-screen intent carrying the thread id, the voyage id and the encoded message
 * JSON, then posts it through FlightNotificationReceiver.notify under the Chat label. All six
 * values are fixed at construction.
 */
package task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.globus.cosmos.guides.R;
import com.velbevik.view.GuideContainerSplashScreenActivity;

import org.json.JSONObject;

import app.locale.UserPrefs;

/**
 * The last receiver of an agent thread message's ordered broadcast: unless an open chat handled
 * it, a notification opens the thread (mode 123128358) through the splash screen.
 */
public class AccountThreadNotificationReceiver extends BroadcastReceiver {

    public final String threadId;
    public final int voyageId;
    public final int seed;
    public final JSONObject json;
    public final String title;
    public final String body;

    public AccountThreadNotificationReceiver(String a0, int a1, int a2, JSONObject a3, String a4, String a5) {
        this.threadId = a0;
        this.voyageId = a1;
        this.seed = a2;
        this.json = a3;
        this.title = a4;
        this.body = a5;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An earlier receiver that handled the message sets RESULT_OK and nothing is shown; any
        // other result code leads on to the notification.
        if (getResultCode() == Activity.RESULT_OK) {
            return;
        }
        Intent launch = new Intent(context, GuideContainerSplashScreenActivity.class);
        launch.putExtra("KEY_MODE", 123128358);
        launch.putExtra("BCD_5", threadId);
        launch.putExtra("BCD_4", voyageId);
        launch.putExtra("agentNotification", true);
        // The JSON text passes through UserPrefs.encode, so the opened screen receives the encoded
        // form, not raw JSON.
        launch.putExtra("BCD_N_2", UserPrefs.getInstance(context).encode(json.toString()));
        launch.putExtra("BCD_N_1", seed);
        // seed serves both as the BCD_N_1 extra and as the value handed to notify.
        FlightNotificationReceiver.notify(launch, seed, title, body, context.getString(R.string.Chat), context);
    }
}
