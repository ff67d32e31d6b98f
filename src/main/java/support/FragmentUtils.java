/*
 * Static helpers for fragments and guide files. Most of them forward straight to GuideUtilsKt.
 * getStringOrDefault reads a Bundle with a null guard, and hasMetroMap checks whether a named
 * transport map file exists in the graphics folder.
 */
package support;

import app.guide.utils.GuideUtilsKt;

/** Fragment helpers; the checks are those of GuideUtilsKt. */
public class FragmentUtils {

    public FragmentUtils() {
    }

    public static String getStringOrDefault(String a0, String a1, android.os.Bundle a2) {
        // A null bundle gives the default a1; otherwise Bundle.getString returns a1 only when a0
        // is absent or mapped to null.
        return a2 == null ? a1 : a2.getString(a0, a1);
    }

    /** Whether the guide's transport map (the one TransportMapActivity shows) is on the device. */
    public static boolean hasMetroMap(app.guide.store.TripDatabase a0) {
        String mapName = app.poi3.PictureRecord.findTransportMapName(a0);
        // An empty name gives false before any file check. findTransportMapName must not return
        // null, because isEmpty is called on it. The name "m.png" checks graphicsDir + "/m.png".
        return !mapName.isEmpty() && new java.io.File(
                app.guide.utils.StoragePaths.getInstance(a0.appContext).graphicsDir() + "/" + mapName).exists();
    }

    public static boolean isFragmentActivityUnavailable(Object a0) {
        return GuideUtilsKt.isFragmentActivityUnavailable(a0);
    }

    public static boolean isFragmentUnavailable(Object a0) {
        return GuideUtilsKt.isFragmentUnavailable(a0);
    }

    public static <T> T obtainActivityViewModel(Class<T> a0, Object a1) {
        return GuideUtilsKt.obtainActivityViewModel(a0, a1);
    }

    public static android.content.Context getHostContext(Object a0) {
        return GuideUtilsKt.getHostContext(a0);
    }
}
