/*
 * Turns a group chat message that no earlier receiver marked as handled into a notification that
 * reopens its conversation. The thread and voyage ids go to the splash screen as extras, and
 * FlightNotificationReceiver.notify sets the intent flags and channel and posts the notification.
 */
package task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.globus.cosmos.guides.R;
import com.velbevik.view.GuideContainerSplashScreenActivity;

/**
 * The last receiver of a group chat message's ordered broadcast: unless the open conversation
 * handled it, a notification opens the conversation (mode 123124356) through the splash screen.
 */
public class GroupChatNotificationReceiver extends BroadcastReceiver {

    public final String threadId;
    public final String voyageId;
    public final String title;
    public final int seed;
    public final String body;

    public GroupChatNotificationReceiver(String a0, String a1, String a2, int a3, String a4) {
        this.threadId = a0;
        this.voyageId = a1;
        this.title = a2;
        this.seed = a3;
        this.body = a4;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An earlier receiver in the ordered broadcast that set RESULT_OK has already shown the
        // message, so no notification is posted.
        if (getResultCode() == Activity.RESULT_OK) {
            return;
        }
        Intent launch = new Intent(context, GuideContainerSplashScreenActivity.class);
        launch.putExtra("KEY_MODE", 123124356);
        launch.putExtra("BCD_5", threadId);
        launch.putExtra("BCD_4", voyageId);
        // The seed is both the pending intent's request code and the notification id, so each
        // message with the same seed replaces the earlier one.
        launch.putExtra("BCD_N_1", seed);
        FlightNotificationReceiver.notify(launch, seed, title, body, context.getString(R.string.Chat), context);
    }
}
