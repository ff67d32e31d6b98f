package touch;

import android.graphics.PointF;

/**
 * Whether the second tap of a double tap went down, and where.
 */
public class TouchState {

    public boolean doubleTapDown;
    public PointF doubleTapPoint;
}
