// Stand-in for speedviewlib's Speedometer (com.github.anastr:speedviewlib is not served here): a
// gauge that shows a speed from 0 to 100 as the filled part of a half circle. The indicator is
// kept as given.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Concrete in this stub, whereas speedviewlib's Speedometer is abstract and is used through
 * subclasses such as SpeedView.
 */
public class Speedometer extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private Object indicator;
    private float speed;

    public Speedometer(Context context) {
        this(context, null);
    }

    public Speedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12f);
    }

    public void setIndicator(Object indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public Object getIndicator() {
        return indicator;
    }

    public void setSpeedAt(float speed) {
        this.speed = Math.max(0f, Math.min(100f, speed));
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getWidth() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 180f, 180f, false, paint);
        paint.setColor(Color.DKGRAY);
        // Only a grey track and a filled arc are drawn, with no ticks, text or indicator.
        canvas.drawArc(bounds, 180f, 180f * speed / 100f, false, paint);
    }
}
