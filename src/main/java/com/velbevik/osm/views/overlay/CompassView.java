/*
 * Text view that shows a single icon-font glyph and turns it to match a heading.
 * setNorthOrientation accumulates the angle and starts a short rotation animation. onDraw rotates
 * the canvas around the view center by that angle before the text is drawn. Until the first
 * heading arrives, angle holds the -500 sentinel and the glyph is not drawn.
 */
package com.velbevik.osm.views.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

import app.util2.FontCache;

public class CompassView extends AppCompatTextView {

    public float angle = -500.0F;

    public CompassView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setWillNotDraw(false);
        this.setText("\u00ce");
        this.setTypeface(FontCache.getIconFont(this.getContext().getApplicationContext()));
    }

    public CompassView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.setWillNotDraw(false);
        this.setText("\u00ce");
        this.setTypeface(FontCache.getIconFont(this.getContext().getApplicationContext()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Filling with alpha 0 leaves the canvas unchanged, so the glyph stays hidden until a
        // heading has been set.
        if (this.angle == -500.0F) {
            canvas.drawARGB(0, 255, 255, 255);
        } else {
            canvas.save();
            int dimensionWidth = this.getMeasuredWidth();
            int numerator = 2;
            int px = dimensionWidth / numerator;
            int dimensionHeight = this.getMeasuredHeight();
            int centerY = dimensionHeight / numerator;
            canvas.rotate(this.angle, (float) px, (float) centerY);
            super.onDraw(canvas);
            canvas.restore();
        }
    }

    public void setNorthOrientation(float north) {
        this.setText("\u00ce");
        this.setVisibility(View.VISIBLE);
        // Takes the shorter signed turn. From angle 350 to north 10, relative is -340, wrapped to
        // 20, and angle becomes 370, so angle is not kept within 0 to 360. Only one wrap is
        // applied: on the first call, -500 toward 90 gives 590, then 230.
        float relative = north - this.angle;
        if (relative > 180.0F) {
            relative -= 360.0F;
        } else if (relative < -180.0F) {
            relative += 360.0F;
        }

        int type = Animation.RELATIVE_TO_SELF;
        float p = 0.5F;
        // angle is updated before the animation starts, so onDraw already uses the new angle. The
        // animation offsets the view from -relative back to 0 around its center, showing the turn
        // from the old heading, and fillAfter keeps that end state.
        Animation anim = new RotateAnimation(
                -relative,
                0.0F,
                type,
                p,
                type,
                p
        );
        anim.setDuration(500L);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);
        this.angle = this.angle + relative;
        this.startAnimation(anim);
    }
}
