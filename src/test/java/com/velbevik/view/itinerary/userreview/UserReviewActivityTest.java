/*
 * Posts a notification with id 124, then opens the review activity with the extras the review
 * notification would carry. It checks that the fragment's list controller and its RecyclerView
 * were created, and that no notification is still active after setup.
 */
package com.velbevik.view.itinerary.userreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserReviewActivityTest {

    @Test
    public void opensTheReviewListAndClearsItsNotification() {
        Context ctx = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is registered first, so the notification posted under its id has an existing
        // channel.
        manager.createNotificationChannel(new NotificationChannel("ALERT_CHANNEL_1", "Event", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(124, new Notification.Builder(ctx, "ALERT_CHANNEL_1").setSmallIcon(android.R.drawable.star_on).build());

        // As the review notification (CursorTask kind 9) opens it.
        Intent intent = new Intent(ctx, UserReviewActivity.class);
        intent.putExtra("KEY_MODE", 11256);
        intent.putExtra("BCD_N_1", 124);
        // This id must match the 124 posted above, because the last assertion expects the activity
        // to have cleared that notification.
        intent.putExtra("NOTIFICATION_ID", 124);
        intent.putExtra("title_key", ctx.getString(R.string.app_icon_name));
        UserReviewActivity activity = Robolectric.buildActivity(UserReviewActivity.class, intent).setup().get();

        UserReviewFragment fragment = (UserReviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.user_review_fragment_ref);
        assertNotNull(fragment.listController);
        assertNotNull(fragment.listController.recyclerView);
        // Zero active notifications means the activity cancelled the posted notification while
        // being set up.
        assertEquals(0, shadowOf(manager).getActiveNotifications().length);
    }
}
