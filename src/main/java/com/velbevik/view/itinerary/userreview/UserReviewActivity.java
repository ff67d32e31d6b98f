/*
 * Shows the user review list screen. On creation it sets the layout and logs a usage event. If the
 * launching intent carries a NOTIFICATION_ID extra, it cancels that notification. Back opens the
 * splash screen when this activity is the task root, and otherwise just finishes.
 */
package com.velbevik.view.itinerary.userreview;

import android.content.Intent;
import android.os.Bundle;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

import app.guides.NavigationHelper;
import app.util2.AppUtils;
import app.util2.UsageTracker;

public class UserReviewActivity extends BaseActivity {

    @Override
    public final void backButton() {
        if (UserReviewActivity.this.isTaskRoot()) {
            NavigationHelper.openSplashScreen(UserReviewActivity.this);
        } else {
            finish();
        }
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        setContentView(R.layout.user_review_activity);
        UsageTracker.trackActivity(getApplicationContext(), "User review list activity");

        Intent intent = getIntent();
        // -1 is the default for a missing extra, so a launch that did not come from a notification
        // cancels nothing.
        if (intent != null && intent.getIntExtra("NOTIFICATION_ID", -1) != -1) {
            int notificationId = intent.getIntExtra("NOTIFICATION_ID", -1);
            AppUtils.cancelNotification(notificationId, getApplicationContext());
        }
    }
}
