/*
 * Stand-in for Crashlytics' CrashlyticsCore: the step that logs a non-fatal with its keys.
 */
package com.google.firebase.crashlytics.internal.common;

import android.util.Log;

import java.util.Map;

public class CrashlyticsCore {

    public static void i(CrashlyticsCore core, Throwable throwable, Map<?, ?> keys) {
        Log.w("Crashlytics", "non-fatal " + keys, throwable);
    }
}
