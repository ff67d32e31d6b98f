package com.velbevik.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Image view with a text label drawn over it: a position number, a symbol or an icon glyph. The
 * label sits at the top left, or centred vertically when {@link #centerVertical} is set; with
 * {@link #useMinWidth} it is at least as wide as it is tall.
 */
public class PositionImageView extends ImageViewWithCallBack {

    public TextView label;
    public boolean useMinWidth = true;
    public boolean centerVertical;

    public PositionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLabel();
    }

    public PositionImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupLabel();
    }

    public void setupLabel() {
        label = new TextView(getContext());
        label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        label.setGravity(Gravity.CENTER);
        label.setVisibility(View.GONE);
        defaultColor = label.getCurrentTextColor();
    }

    /** The label's colour as the layout set it, to go back to after setTextColor. */
    public int defaultColor;

    public void setTextColor(int color) {
        label.setTextColor(color);
        invalidate();
    }

    public void setLabel(String text, Typeface typeface) {
        label.setTypeface(typeface);
        setSymbol(text);
    }

    public void setIconText(String text, Typeface typeface) {
        setLabel(text, typeface);
    }

    /** A null or empty text hides the label. */
    public void setSymbol(String text) {
        label.setText(text);
        label.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        label.setTypeface(typeface);
        invalidate();
    }

    public void setTextSize(float size) {
        label.setTextSize(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (label.getVisibility() != View.VISIBLE) {
            return;
        }
        label.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        int height = label.getMeasuredHeight();
        int width = useMinWidth ? Math.max(label.getMeasuredWidth(), height) : label.getMeasuredWidth();
        label.layout(0, 0, width, height);
        canvas.save();
        canvas.translate(0, centerVertical ? (getHeight() - height) / 2f : 0);
        label.draw(canvas);
        canvas.restore();
    }
}
