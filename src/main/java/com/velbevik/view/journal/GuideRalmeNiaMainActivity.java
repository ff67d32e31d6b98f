/*
 * Shows the journal main layout. Its back action does not finish this activity; it opens the
 * explorer in map mode through NavigationHelper.
 */
package com.velbevik.view.journal;

import android.os.Bundle;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

import app.guides.NavigationHelper;

public class GuideRalmeNiaMainActivity extends BaseActivity {

    public static final int defaultMode = 0;

    @Override
    public final void backButton() {
        NavigationHelper.openExplorerMapMode(this);
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState)
    {
        super.onCreateValidate(savedInstanceState);
        setContentView(R.layout.journal_main_activity);
    }
}
