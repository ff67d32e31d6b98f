package app.display;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Screen size checks. */
public final class ScreenUtils {

    /** True for small and normal size screens, where bars are laid out below the content. */
    public static boolean isSmallScreen(Resources resources) {
        int size = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size <= Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }
}
