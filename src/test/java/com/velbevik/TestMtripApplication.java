package com.velbevik;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;

/**
 * Robolectric uses this in place of MtripApplication (its name is Test + the manifest's). Android
 * creates the manifest's content providers before Application.onCreate; Robolectric creates them
 * only when first asked for, so this creates the startup provider (which initializes WorkManager)
 * first, in the same order.
 */
public class TestMtripApplication extends MtripApplication {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.globus.cosmos.guides.androidx-startup");
        super.onCreate();
    }
}
