package styling;

import android.content.res.ColorStateList;

/** The colors the trip screen's header hands to its color target at one scroll position. */
public class ColorStyle {
    public ColorStateList colors;
    public boolean mapOpen;
    public int color;
}
