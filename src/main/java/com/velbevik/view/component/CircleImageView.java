package com.velbevik.view.component;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view clipped to a circle.
 */
public class CircleImageView extends AppCompatImageView {

    /** Share of the radius left as padding between the circle and the image. */
    public float paddingFraction;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }

    /** Pads the image by this share of the view's radius, so it sits inside the circle. */
    public void setPaddingHack(float fraction) {
        paddingFraction = fraction;
        int padding = (int) (paddingFraction * Math.min(getWidth(), getHeight()) / 2f * (1f - (float) Math.sqrt(0.5)));
        setPadding(padding, padding, padding, padding);
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int padding = (int) (paddingFraction * Math.min(w, h) / 2f * (1f - (float) Math.sqrt(0.5)));
        setPadding(padding, padding, padding, padding);
    }
}
