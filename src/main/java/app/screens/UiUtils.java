/*
 * Static wrappers that pass each call unchanged to GuideUtilsKt; the constructor keeps no state,
 * so callers use the static methods directly.
 */
package app.screens;

import app.guide.utils.GuideUtilsKt;

/** Screen helpers; the checks are those of GuideUtilsKt. */
public class UiUtils {

    public UiUtils() {
    }

    public static android.content.Context getHostContext(Object a0) {
        return GuideUtilsKt.getHostContext(a0);
    }

    public static boolean isFragmentUnavailable(Object a0) {
        return GuideUtilsKt.isFragmentUnavailable(a0);
    }

    public static boolean isHostFinishing(androidx.fragment.app.Fragment a0) {
        // Unlike isFragmentUnavailable, this tests the host activity that getActivity returns, not
        // the fragment itself.
        return GuideUtilsKt.isFragmentActivityUnavailable(a0.getActivity());
    }

    public static String resolveDatabasePath(android.content.Context a0, String a1) {
        return GuideUtilsKt.resolveDatabasePath(a0, a1);
    }
}
