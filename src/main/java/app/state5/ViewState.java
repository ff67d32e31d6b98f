/*
 * Pairs a DeepLinkSource with a mutable enabled flag and index, and offers two static checks that
 * forward to GuideUtilsKt to tell whether a fragment or an activity is no longer usable.
 */
package app.state5;

import app.guide.deeplink.DeepLinkSource;
import app.guide.utils.GuideUtilsKt;

public final class ViewState {

    public final DeepLinkSource source;
    public boolean enabled;

    public int index;

    public ViewState(DeepLinkSource source) {
        this.source = source;
    }

    /** True when the fragment can no longer show anything. */
    public static boolean isFragmentGone(Object fragment) {
        return GuideUtilsKt.isFragmentUnavailable(fragment);
    }

    public static boolean isActivityGone(Object activity) {
        return GuideUtilsKt.isFragmentActivityUnavailable(activity);
    }
}
