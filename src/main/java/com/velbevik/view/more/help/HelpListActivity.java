/*
 * Shows the help list layout. Back returns to MorePanelListActivity through NavigationHelper,
 * unless the activity is unavailable.
 */
package com.velbevik.view.more.help;

import android.os.Bundle;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.more.MorePanelListActivity;

import app.guides.NavigationHelper;
import app.guide.utils.GuideUtilsKt;

public class HelpListActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;

    @Override
    public final void backButton() {
        if (GuideUtilsKt.isActivityUnavailable(this)) return;
        // The true flag is passed unchanged to NavigationHelper, which decides its effect.
        NavigationHelper.launchActivity(this, MorePanelListActivity.class, true);
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        setContentView(R.layout.more_panel_help_list_activity);
    }
}
