package screen;

import android.content.res.Resources;

public class ScreenUtils {
    public static boolean isSmallScreen(Resources arg0) {
        return false;
    }
}
