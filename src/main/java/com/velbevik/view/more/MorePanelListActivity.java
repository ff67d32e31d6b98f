/*
 * Hosts two fragments in separate containers: UserProfileFragment in default_container_fragment
 * and ProfileStatsFragment in fragment_container_stats. Validated creation records a "More" usage
 * event, sets the layout and adds both fragments. Back runs a JournalCheckTask through
 * AppExecutors.runDual unless the activity is unavailable. A login result with reason 54 restarts
 * the activity.
 */
package com.velbevik.view.more;

import android.os.Bundle;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

import app.concurrent.AppExecutors;
import app.guides.JournalCheckTask;
import login.LoginResultListener;
import app.profile.ProfileStatsFragment;
import app.profile.UserProfileFragment;
import app.util2.UsageTracker;
import app.guide.utils.GuideUtilsKt;

public class MorePanelListActivity extends BaseActivity implements LoginResultListener {

    public static final int INITIAL_STATE = 0;

    @Override
    public final void onLoginResult(int loginReason, int result_code) {
        // Only reason 54 causes a restart; other reasons are ignored, and so is result_code.
        if (loginReason == 54) {
            restartActivity();
        }
    }

    @Override
    public final void backButton() {
        if (GuideUtilsKt.isActivityUnavailable(this)) return;
        AppExecutors.runDual(new JournalCheckTask(this, 1));
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        UsageTracker.trackActivity(getApplicationContext(), "More");
        // The layout has to be set before the two transactions, because it supplies the container
        // views that the fragments are added into.
        setContentView(R.layout.more_panel_list_activity);
        getSupportFragmentManager().beginTransaction().add(R.id.default_container_fragment, new UserProfileFragment(), null).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_stats, new ProfileStatsFragment(), null).commit();
    }
}
