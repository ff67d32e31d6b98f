package screen;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Screen size checks. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** A small screen: the small size class, or less than 600 dp on its shorter side. */
    public static boolean isSmallScreen(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        int size = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_SMALL || configuration.smallestScreenWidthDp < 600;
    }
}
