/*
 * Guide screen activity: after validated creation it records a "Guide" usage event and inflates
 * its layout. start opens the screen only when the calling activity is usable. A network retry
 * queues an ActionTask on the disk executor. A result with request code 309 makes the
 * activity-scoped RefreshViewModel refresh its repository. Back opens the trip entry screen.
 */
package com.velbevik.view.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.guides.ActionTask;
import app.guides.NavigationHelper;
import app.refresh.RefreshViewModel;
import app.util2.UsageTracker;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

public class GuideActivity extends BaseActivity {

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);

        UsageTracker.trackActivity(getApplicationContext(), "Guide");
        setContentView(R.layout.guide_activity);
    }

    public static void start(Activity activity) {
        // Returns early when the caller is unusable, so nothing is launched.
        if (GuideUtilsKt.isActivityUnavailable(activity)) return;

        NavigationHelper.launchActivity(activity, GuideActivity.class, true);
    }

    @Override
    public final void onTryNetworkAgain() {
        AppExecutors.runDisk(new ActionTask(3, this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 309 triggers a refresh; any other result goes only to super.
        if (requestCode == 309) {
            ((RefreshViewModel) GuideUtilsKt.obtainActivityViewModel(RefreshViewModel.class, this)).refreshRepository();
        }
    }

    @Override
    public final String getScreenName() {
        return "Guide";
    }

    @Override
    public final void backButton() {
        TripEntryActivity.launch(this, true, false);
    }

}
