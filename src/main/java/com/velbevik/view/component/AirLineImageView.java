/*
 * An image view for an airline logo that keeps the drawable's aspect ratio within the measure
 * specs, and measures 0x0 when there is no drawable. setupLabel extends the parent's label with a
 * 20 dp icon-font text size, vertical centring and no minimum width. It also registers an
 * ActionDispatcher as the image callback.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import app.events.ActionDispatcher;
import app.util2.AppUtils;
import app.util2.FontCache;

public class AirLineImageView extends PositionImageView {
    /** Set when the airline logo failed to load, cleared when it is loaded again. */
    public boolean loadFailed;

    public AirLineImageView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AirLineImageView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public final void setupLabel() {
        super.setupLabel();
        useMinWidth = false;
        // Converts 20 dp to pixels for the current display and truncates to int, so a density of
        // 2.0 gives 40.
        label.setTextSize((int) AppUtils.dpToPx(20, getResources().getDisplayMetrics()));
        centerVertical = true;
        label.setTypeface(FontCache.getIconFont(getContext()));
        setImageCallBack(new ActionDispatcher(this, 0));
    }


    @Override
    public final void onMeasure(final int widthMeasuredSpec, final int heightMeasuredSpec) {
        try {
            // With no drawable the view takes up no space.
            if (getDrawable() == null) {
                setMeasuredDimension(0, 0);
                return;
            }
            // ratio is the drawable's width over its height, and measuringRatio is the same
            // quotient for the spec sizes.
            float ratio = (float) getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight();
            float measuringRatio = (float) MeasureSpec.getSize(widthMeasuredSpec) / MeasureSpec.getSize(heightMeasuredSpec);

            // For example, a 200x100 drawable (ratio 2.0) in 300x100 specs (ratio 3.0) takes this
            // branch and measures 300x150.
            if (ratio <= measuringRatio) {
                final int finalHeight = MeasureSpec.getSize(widthMeasuredSpec);
                final int finalWight = (int) (finalHeight / ratio);
                setMeasuredDimension(finalHeight, finalWight);
            } else {
                final int finalWidth = MeasureSpec.getSize(heightMeasuredSpec);
                final int finalHeight = (int) (finalWidth * ratio);
                setMeasuredDimension(finalHeight, finalWidth);
            }
        } catch (Exception e) {
            super.onMeasure(widthMeasuredSpec, heightMeasuredSpec);
        }

    }
}
