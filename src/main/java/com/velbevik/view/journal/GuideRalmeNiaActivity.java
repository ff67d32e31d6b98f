/*
 * Hosts the journal layout in a window marked secure. launch() does nothing when the given
 * activity is unavailable, and otherwise navigates here through NavigationHelper. onCreate
 * registers the intent fragment listener before the base activity's creation runs. Back simply
 * finishes.
 */
package com.velbevik.view.journal;

import android.app.Activity;
import android.os.Bundle;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;

public class GuideRalmeNiaActivity extends BaseActivity {

    public static void launch(final Activity activity) {
        if (GuideUtilsKt.isActivityUnavailable(activity)) {
            return;
        }
        NavigationHelper.launchActivity(activity, GuideRalmeNiaActivity.class, true);
    }

    @Override
    public void backButton() {
        finish();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        GuideUtilsKt.addIntentFragmentListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreateValidate(final Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        GuideUtilsKt.enableSecureWindow(GuideRalmeNiaActivity.this);
        setContentView(R.layout.journal_activity);
    }
}
