/*
 * Each static method hands its argument to the matching GuideUtilsKt function and returns that
 * result unchanged; instances hold no state.
 */
package lifecycle;

/** Screen checks; those of GuideUtilsKt. */
public class LifecycleChecks {

    public LifecycleChecks() {
    }

    public static boolean isActivityGone(Object activity) {
        return app.guide.utils.GuideUtilsKt.isFragmentActivityUnavailable(activity);
    }

    public static boolean isFragmentGone(Object fragment) {
        return app.guide.utils.GuideUtilsKt.isFragmentUnavailable(fragment);
    }

    /**
     * The requested class is passed on, so the view model comes back already typed as T.
     */
    public static <T> T getViewModel(Class<T> type, Object owner) {
        return app.guide.utils.GuideUtilsKt.obtainActivityViewModel(type, owner);
    }
}
