/*
 * Reads four theme colors from a Context once and splits each into red, green and blue channels.
 * blendColor then builds an ARGB color whose alpha follows an offset from 0 to 1. Below 0.5 a
 * header color fades out, and from 0.5 the top-bar text color fades in.
 */
package app.guide.theme;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.globus.cosmos.guides.R;

public final class ThemeColors {

    public final int topBarBkgR;
    public final int topBarBkgG;
    public final int topBarBkgB;
    public final int topBarTextR;
    public final int topBarTextG;
    public final int topBarTextB;
    public final int headerImageR;
    public final int headerImageG;
    public final int headerImageB;
    public final int headerWhiteR;
    public final int headerWhiteG;
    public final int headerWhiteB;

    public ThemeColors(Context context) {
        int col = ContextCompat.getColor(context, R.color.topBarTextIconColor);
        // Shift and mask drop the alpha; for example 0xFF336699 gives R 51, G 102 and B 153.
        topBarTextR = col >> 16 & 255;
        topBarTextG = col >> 8 & 255;
        topBarTextB = col & 255;

        col = ContextCompat.getColor(context, R.color.txt_icon_header_image_color);
        headerImageR = col >> 16 & 255;
        headerImageG = col >> 8 & 255;
        headerImageB = col & 255;

        col = ContextCompat.getColor(context, R.color.topBarBkgColor);
        topBarBkgR = col >> 16 & 255;
        topBarBkgG = col >> 8 & 255;
        topBarBkgB = col & 255;

        col = ContextCompat.getColor(context, R.color.txt_icon_header_image_white_color);
        headerWhiteR = col >> 16 & 255;
        headerWhiteG = col >> 8 & 255;
        headerWhiteB = col & 255;
    }

    public final int blendColor(float offset, boolean image) {
        // Example: offset 0.2 gives alpha 255 - 51 = 204 in the header color, 0.49 gives 255 - 124
        // = 131, and 0.5 switches to the top-bar text color at alpha 127.
        if (offset < 0.5f) {
            int opacity = 255 - (int) (255 * offset);
            // image selects the white header variant; otherwise the header-image color is used.
            if (image) {
                return Color.argb(opacity, headerWhiteR, headerWhiteG, headerWhiteB);
            }
            return Color.argb(opacity, headerImageR, headerImageG, headerImageB);
        }
        int opacity = (int) (offset * 255);
        return Color.argb(opacity, topBarTextR, topBarTextG, topBarTextB);
    }
}
