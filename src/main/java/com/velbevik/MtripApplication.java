/*
 * Starts Firebase Analytics when the app process starts and keeps its instance in analytics.
 */
package com.velbevik;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MtripApplication extends Application {

    public FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        analytics = FirebaseAnalytics.getInstance(this);
    }
}
