/*
 * Shows the about-your-trip screen: on creation it sets the layout, logs a usage event labelled
 * "About travel", and passes the intent's KY_TEXT extra to an ActionTask run through
 * AppExecutors.runBackground. Back only finishes the activity.
 */
package com.velbevik.view.travel.destination;

import android.content.Intent;
import android.os.Bundle;

import geofence2.CallbackAdapter;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

import app.concurrent.AppExecutors;

import app.task.ActionTask;

import app.util2.UsageTracker;

public class GuideAboutYourTripActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void backButton() {
        finish();
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        setContentView(R.layout.guide_about_your_voyage);
        final Intent mIntent = getIntent();
        UsageTracker.trackActivity(getApplicationContext(), "About travel");
        // If the KY_TEXT extra is missing, getStringExtra yields null and that null goes to the
        // task unchanged; the task is started without waiting on any result here.
        AppExecutors.runBackground(
                new ActionTask(GuideAboutYourTripActivity.this,
                        mIntent.getStringExtra("KY_TEXT"),
                        new CallbackAdapter(this, 3), 12));
    }
}
