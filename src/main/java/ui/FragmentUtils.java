/*
 * Each static method forwards its arguments, in the same order, to the GuideUtilsKt function of
 * the same name and returns that function's result. No state is kept here.
 */
package ui;

import android.content.Intent;
import android.os.Bundle;

import app.guide.utils.GuideUtilsKt;

/**
 * The fragment and activity helpers of the route screens, under this name; the work is done by
 * {@link GuideUtilsKt}.
 */
public final class FragmentUtils {

    /**
     * Private, so the class is reached only through its static methods.
     */
    private FragmentUtils() {
    }

    /**
     * The argument order is key, fallback, bundle; what a missing key gives is decided by
     * GuideUtilsKt.
     */
    public static String getStringOrDefault(String key, String defaultValue, Bundle bundle) {
        return GuideUtilsKt.getStringOrDefault(key, defaultValue, bundle);
    }

    public static e.c_2 registerPermissionsLauncher(Object callback, Object owner) {
        return GuideUtilsKt.registerPermissionsLauncher(callback, owner);
    }

    public static <T> T obtainFragmentViewModel(Class<T> type, Object owner) {
        return GuideUtilsKt.obtainFragmentViewModel(type, owner);
    }

    /**
     * There are two separate checks, one on the host's fragment activity and one on the activity,
     * and each follows GuideUtilsKt's rules.
     */
    public static boolean isFragmentActivityUnavailable(Object host) {
        return GuideUtilsKt.isFragmentActivityUnavailable(host);
    }

    public static boolean isActivityUnavailable(Object host) {
        return GuideUtilsKt.isActivityUnavailable(host);
    }

    public static void launchActivityResult(Intent intent, Object launcher) {
        GuideUtilsKt.launchActivityResult(intent, launcher);
    }
}
