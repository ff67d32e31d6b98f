package widget;

import android.content.Context;
import android.graphics.Paint;

/**
 * The indicator of a speedometer: the speed it points at, drawn in the colour that the speed
 * calls for, with the speed as its text.
 */
public abstract class Gauge {

    public final Context context;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float speed;

    public Gauge(Context context) {
        this.context = context;
    }

    /** Sets up the indicator's paint; subclasses call it from their constructor. */
    public void initialize() {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /** The colour for the current speed. */
    public abstract int colorForValue();

    /** The text shown for a value. */
    public String formatValue(float v) {
        return String.valueOf((int) v);
    }
}
