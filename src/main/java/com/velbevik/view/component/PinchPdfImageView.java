/*
 * An ImageViewTouchBase that feeds touches to its own scale and gesture detectors, built in init
 * from listeners that get their behaviour from this view. Scroll, zoom and double tap are fixed
 * on. When a touch ends or a zoom animation finishes below the minimum scale, the view animates
 * back to the minimum scale around its current centre. zoomThreshold is recomputed from the
 * maximum scale on each drawable change.
 */
package com.velbevik.view.component;

import app.gesture.GestureListener;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import app.scale.ScaleListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class PinchPdfImageView extends ImageViewTouchBase {

    public final boolean doubleTapEnabled;
    public final boolean scrollEnabled;
    public final boolean zoomEnabled;

    public GestureDetector gestureDetector;
    public GestureDetector.OnGestureListener gestureListener;
    public ScaleGestureDetector.OnScaleGestureListener scaleListener;
    public ScaleGestureDetector scaleDetector;
    public int initialized;
    public float zoomThreshold;

    public PinchPdfImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollEnabled = true;
        this.zoomEnabled = true;
        this.doubleTapEnabled = true;
    }

    @Override
    public final void onDrawableChanged(Drawable drawable) {
        super.onDrawableChanged(drawable);
        // Example: a maximum scale of 6 gives a threshold of 2.
        this.zoomThreshold = (getMaxScale() / 3f);
    }

    public GestureDetector.OnGestureListener getGestureListener() {
        // Each call builds a new listener; init stores the one it gets.
        return new GestureListener(this, 4);
    }

    public ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new ScaleListener(this, 1);
    }

    /** Marks the scale as the user's own, as the gesture listener does before moving or zooming. */
    public void setUserScaled(boolean userScaled) {
        mUserScaled = userScaled;
    }

    @Override
    public void zoomTo(float scale, float centerX, float centerY, long durationMs) {
        super.zoomTo(scale, centerX, centerY, durationMs);
    }

    @Override
    public final void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        vc.getScaledTouchSlop();

        gestureListener = getGestureListener();
        scaleListener = getScaleListener();
        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        gestureDetector = new GestureDetector(getContext(), gestureListener, null, true);
        // onTouchEvent uses both detectors, so init must have run before touches arrive.
        initialized = 1;
    }

    /**
     * Below the minimum scale, zooms back to the minimum scale around the current center.
     */
    @Override
    public final void onZoomAnimationCompleted(float scale) {
        // zoom back to the minimum scale
        if (scale < getMinScale()) {
            float defaultScale = getMinScale();
            final PointF center = getCenter();
            // Example: a minimum of 1 with an end scale of 0.8 zooms back to 1 in 50 ms. That
            // animation ends at the minimum, not below it, so it does not fire again.
            zoomTo(defaultScale, center.x, center.y, 50L);
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        scaleDetector.onTouchEvent(event);

        // While a pinch is in progress, the gesture detector is skipped, so a pinch is not also
        // read as a scroll or fling.
        if (!scaleDetector.isInProgress()) {gestureDetector.onTouchEvent(event);}

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                if (getScale() < getMinScale()) {
                    float defaultScale = getMinScale();
                    PointF center = getCenter();
                    zoomTo(defaultScale, center.x, center.y, 50L);
                }
                break;
        }
        // Every event is consumed, so the whole gesture keeps coming to this view.
        return true;
    }
}
