package fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.guide.utils.GuideUtilsKt;

import result.ResultLauncher;

/**
 * Fragment checks and helpers.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** True when the fragment is gone or not attached to a live activity. */
    public static boolean isFragmentUnavailable(Object fragment) {
        return GuideUtilsKt.isFragmentUnavailable(fragment);
    }

    public static boolean isUnavailable(Object fragment) {
        return GuideUtilsKt.isFragmentUnavailable(fragment);
    }

    public static boolean isDetached(Object fragment) {
        return GuideUtilsKt.isFragmentUnavailable(fragment);
    }

    public static boolean isActivityUnavailable(Object activity) {
        return GuideUtilsKt.isActivityUnavailable(activity);
    }

    public static boolean isFragmentActivityUnavailable(Object activity) {
        return GuideUtilsKt.isFragmentActivityUnavailable(activity);
    }

    /** Registers callback on owner for picking a document; see GuideUtilsKt. */
    public static ResultLauncher registerLauncherWithCallback(Object callback, Object owner) {
        return new ResultLauncher(GuideUtilsKt.registerLauncherWithCallback(callback, owner));
    }

    public static void unregisterLauncher(Object launcher) {
        GuideUtilsKt.unregisterLauncher(launcher);
    }

    public static void launchActivityResult(android.content.Intent intent, Object launcher) {
        GuideUtilsKt.launchActivityResult(intent, launcher);
    }

    /** Removes the fragment under tag, if there is one. */
    public static void removeFragmentByTag(FragmentManager manager, String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
