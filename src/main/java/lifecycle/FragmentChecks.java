/*
 * Passes fragment availability checks to GuideUtilsKt.isFragmentUnavailable and returns its answer
 * unchanged.
 */
package lifecycle;

/** Fragment checks; those of GuideUtilsKt. */
public class FragmentChecks {

    public FragmentChecks() {
    }

    public static boolean isFragmentUnavailable(Object fragment) {
        return app.guide.utils.GuideUtilsKt.isFragmentUnavailable(fragment);
    }
}
