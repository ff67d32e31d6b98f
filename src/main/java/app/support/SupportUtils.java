/*
 * Static checks on an owner given as Object, which may be a Fragment or a FragmentActivity.
 * getActivity resolves the owner itself, while the other checks pass it to GuideUtilsKt.
 */
package app.support;

/** Screen checks; those of GuideUtilsKt. */
public class SupportUtils {

    public SupportUtils() {
    }

    public static androidx.fragment.app.FragmentActivity getActivity(Object owner) {
        // A Fragment gives its host activity, which is null while the fragment is detached. An
        // activity gives itself, and any other value, including null, gives null.
        return owner instanceof androidx.fragment.app.Fragment ? ((androidx.fragment.app.Fragment) owner).getActivity()
                : owner instanceof androidx.fragment.app.FragmentActivity ? (androidx.fragment.app.FragmentActivity) owner : null;
    }

    public static android.content.Context getContext(Object owner) {
        return app.guide.utils.GuideUtilsKt.getHostContext(owner);
    }

    /**
     * Makes the same call as isActivityUnavailable, so the two always agree.
     */
    public static boolean isActivityGone(Object activity) {
        return app.guide.utils.GuideUtilsKt.isFragmentActivityUnavailable(activity);
    }

    public static boolean isActivityUnavailable(Object activity) {
        return app.guide.utils.GuideUtilsKt.isFragmentActivityUnavailable(activity);
    }

    public static boolean isOwnerUnavailable(Object owner) {
        return app.guide.utils.GuideUtilsKt.isFragmentUnavailable(owner);
    }
}
