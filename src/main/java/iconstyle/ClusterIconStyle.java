package iconstyle;

import android.content.Context;

/**
 * Colours of the cluster icons on a Google map.
 */
public class ClusterIconStyle {

    public int backgroundColor;
    public int textColor;

    public ClusterIconStyle(Context context) {
        this.backgroundColor = 0xFF000000;
        this.textColor = 0xFFFFFFFF;
    }

    public ClusterIconStyle(ClusterIconStyle other) {
        this.backgroundColor = other.backgroundColor;
        this.textColor = other.textColor;
    }
}
