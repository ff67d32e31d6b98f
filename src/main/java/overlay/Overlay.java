/*
 * Draws a white stroked circle of 36 dp radius at x, y. On a density-2 screen that is a 72 px
 * radius with a 6 px stroke.
 */
package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The ring drawn under the selected marker of the augmented-reality view.
 */
public class Overlay {

    public float x;
    public float y;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public Overlay(float x, float y, Context context) {
        this.x = x;
        this.y = y;
        float density = context.getResources().getDisplayMetrics().density;
        radius = 36f * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f * density);
        paint.setColor(0xFFFFFFFF);
    }

    public void draw(Canvas canvas) {
        canvas.drawCircle(x, y, radius, paint);
    }
}
