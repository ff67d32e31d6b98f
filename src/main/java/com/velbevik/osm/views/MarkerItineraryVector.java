/*
 * Draws a map pin as a view: a drawable stretched over the whole view if one is set, otherwise a
 * circle filled with markerColor, with the label centred on top in white. Each setter stores its
 * value and calls invalidate, so onDraw repaints with the new value.
 */
package com.velbevik.osm.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A map marker drawn as a round pin in markerColor (or a drawable) with its label in the middle.
 */
public class MarkerItineraryVector extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int markerColor = 0xFF808080;
    public String label = "";
    public Drawable markerDrawable;

    public MarkerItineraryVector(Context context) {
        this(context, null);
    }

    public MarkerItineraryVector(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text starts at 12 scaled pixels, so it follows the user's font size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setTypeFace(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    /** The pin of one subject: a plain pin in color, with no label. */
    public void setSubjectMarker(int color) {
        markerDrawable = null;
        markerColor = color;
        label = "";
        invalidate();
    }

    /** A pin drawn from the drawable drawableResId, with label on it. */
    public void setMarker(int drawableResId, String label) {
        // A resource id of 0 clears the drawable, so the plain coloured circle is drawn instead.
        markerDrawable = drawableResId == 0 ? null : ContextCompat.getDrawable(getContext(), drawableResId);
        this.label = label == null ? "" : label;
        invalidate();
    }

    public int getColor() {
        return markerColor;
    }

    public void setColor(int color) {
        markerColor = color;
        invalidate();
    }

    public String getText() {
        return label;
    }

    public void setText(String text) {
        label = text == null ? "" : text;
        invalidate();
    }

    public Paint getTextPaint() {
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // A set drawable wins over markerColor, so setColor shows only once the drawable is
        // cleared, as setSubjectMarker does.
        if (markerDrawable != null) {
            markerDrawable.setBounds(0, 0, width, height);
            markerDrawable.draw(canvas);
        } else {
            fillPaint.setColor(markerColor);
            // The radius is half the shorter side: a 40 by 60 view gets a circle of radius 20
            // centred at (20, 30).
            canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, fillPaint);
        }
        if (label != null && !label.isEmpty()) {
            // Centres the text vertically around the middle: with ascent -11 and descent 3 in a
            // 40-high view, the baseline lands at 20 + 4 = 24.
            float y = height / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(label, width / 2f, y, paint);
        }
    }
}
