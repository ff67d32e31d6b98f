/*
 * Screen that shows a transport map in a zoomable image view. It sets its layout, records a usage
 * event and starts a load task on a background executor, passing itself to that task. Back closes
 * the screen.
 */
package com.velbevik.view.settings;

import android.os.Bundle;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

import app.concurrent.AppExecutors;

import app.tools.TransportMapLoadTask;

import app.util2.UsageTracker;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class TransportMapActivity extends BaseActivity {
    public ImageViewTouch mapImage;

    @Override
    public final void backButton() {
        finish();
    }

    @Override
    public final void onCreateValidate(Bundle bundle) {
        super.onCreateValidate(bundle);
        setContentView(R.layout.guide_more_subway_activity);
        UsageTracker.trackActivity(getApplicationContext(), "Subway map");
        AppExecutors.runBackground(new TransportMapLoadTask(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the image reference after destroy keeps the field from pointing at a view that
        // is gone.
        this.mapImage = null;
    }
}
