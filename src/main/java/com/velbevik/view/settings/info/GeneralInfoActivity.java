/*
 * Hosts the general-info fragment and decides where the back button leads.
 */
package com.velbevik.view.settings.info;

import android.os.Bundle;

import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;
import app.location2.ReadyCheck;
import app.util2.UsageTracker;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.guide.GuideActivity;

public class GeneralInfoActivity extends BaseActivity {
    @Override
    public final void backButton() {
        // The fragment is looked up by its class-name tag; when it reports ready it has handled
        // the back step itself, so no navigation follows.
        ReadyCheck readyCheck = (ReadyCheck) getSupportFragmentManager().findFragmentByTag(GeneralInfoFragment.class.toString());
        if (readyCheck != null && readyCheck.isReady()) {
            return;
        }
        // A true "MODE_KEY" extra returns to GuideActivity; otherwise, including when the extra is
        // absent, the explorer map opens.
        if (getIntent().getBooleanExtra("MODE_KEY", false)) {
            GuideActivity.start(this);
        } else {
            NavigationHelper.openExplorerMapMode(this);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The intent-fragment listener is added before super.onCreate runs.
        GuideUtilsKt.addIntentFragmentListener(this);
        super.onCreate(bundle);
    }

    @Override
    public final void onCreateValidate(Bundle bundle) {
        super.onCreateValidate(bundle);
        setContentView(R.layout.guide_general_info_panel_list_activity);
        UsageTracker.trackActivity(getApplicationContext(), "General info");
    }
}
