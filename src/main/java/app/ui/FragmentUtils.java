package app.ui;

import app.guide.utils.GuideUtilsKt;

/**
 * The fragment check of the map screens, under this name; {@link GuideUtilsKt} does the work.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    public static boolean isFragmentUnavailable(Object host) {
        return GuideUtilsKt.isFragmentUnavailable(host);
    }
}
