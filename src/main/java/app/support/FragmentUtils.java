/*
 * Read a fragment's arguments without failing on a null Bundle.
 */
package app.support;

import app.guide.utils.GuideUtilsKt;

/** Fragment helpers; the checks are those of GuideUtilsKt. */
public class FragmentUtils {

    public FragmentUtils() {
    }

    public static int getInt(android.os.Bundle a0, String a1) {
        // A null Bundle gives 0, the same value getInt gives for a missing key.
        return a0 == null ? 0 : a0.getInt(a1);
    }

    public static String getString(String a0, String a1, android.os.Bundle a2) {
        // The parameter order differs from getInt: key, then default, then Bundle. A null Bundle
        // gives the default.
        return a2 == null ? a1 : a2.getString(a0, a1);
    }

    public static boolean isInvalid(Object a0) {
        return GuideUtilsKt.isFragmentUnavailable(a0);
    }
}
