/*
 * Draws an indeterminate progress spinner as a single stroked arc driven by two endless animators
 * on properties named angle and arc. The rotation runs up to 360 every 2 seconds, and the sweep
 * runs up to 300 every 600 ms. On each sweep repeat the inverted flag flips and, every second
 * repeat, angleOffset steps ahead. draw reads baseAngle, angleOffset, sweepAngle and inverted to
 * place the arc. start and stop act only when the running flag changes. arcBounds stays an empty
 * rectangle until onBoundsChange sizes it.
 */
package progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.z2_2;

public final class SpinnerDrawable extends Drawable implements Animatable {

    /**
     * Shared by every instance; the linear one keeps rotation speed constant, the decelerating one
     * slows the sweep as it nears its end value.
     */
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public final RectF arcBounds = new RectF();
    /**
     * Stroke width in pixels; it also sets how far arcBounds is inset so the stroke stays inside
     * the bounds.
     */
    public final float strokeWidth;

    public final Paint paint;

    public final ObjectAnimator rotateAnimator, sweepAnimator;

    /**
     * running guards start and stop; inverted selects which of the two arc shapes draw uses and
     * flips on every sweep repeat.
     */
    public boolean running, inverted;
    public float baseAngle, angleOffset, sweepAngle;

    public SpinnerDrawable(int color) {


        strokeWidth = 10;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);


        // Animated property for the rotation angle
        z2_2 mRotateProperty = new z2_2("angle", 20, Float.class);

        // Animates up to 360 and restarts forever, one turn every 2000 ms at a constant rate.
        rotateAnimator = ObjectAnimator.ofFloat(this, mRotateProperty, 360);
        rotateAnimator.setInterpolator(linearInterpolator);
        rotateAnimator.setDuration(2000L);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);


        // Animated property for the arc sweep
        z2_2 mSweepProperty = new z2_2("arc", 21, Float.class);

        // The sweep targets 300 rather than 360, and draw adds a 30 degree gap or margin on top of
        // it.
        sweepAnimator = ObjectAnimator.ofFloat(this, mSweepProperty, 300);
        sweepAnimator.setInterpolator(decelerateInterpolator);
        sweepAnimator.setDuration(600L);
        sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each cycle the arc switches between growing and shrinking; after a shrink the
                // start moves on by 60 degrees, so the arc travels round the circle.
                inverted = !inverted;
                if (!inverted) {
                    // Modulo keeps the offset within 0 to 359; e.g. 300 + 60 = 360 becomes 0.
                    angleOffset = (angleOffset + 60) % 360;
                }
            }
        });

    }

    @Override
    public void draw(Canvas canvas) {

        // Not inverted, the arc is the rest of the circle after the swept part minus a 30 degree
        // gap; inverted, it is the swept part plus 30. Example: baseAngle 90, angleOffset 60,
        // sweepAngle 100 draws from 130 over 230 degrees when not inverted and from 30 over 130
        // when inverted.
        float startAngle = baseAngle - angleOffset;
        float sweepAngle = this.sweepAngle;
        if (!inverted) {
            startAngle += sweepAngle;
            sweepAngle = 360 - sweepAngle - 30;
        } else {
            sweepAngle += 30;
        }

        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);


        // Each side moves in by half the stroke plus half a pixel because the stroke is centred on
        // the arc path; e.g. bounds 0 to 100 with width 10 give 5.5 to 94.5.
        arcBounds.left = bounds.left + strokeWidth / 2f + .5f;
        arcBounds.right = bounds.right - strokeWidth / 2f - .5f;
        arcBounds.top = bounds.top + strokeWidth / 2f + .5f;
        arcBounds.bottom = bounds.bottom - strokeWidth / 2f - .5f;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public void start() {
        // Repeated calls while running return early, so the animators are not restarted mid-cycle.
        if (running)
            return;
        running = true;
        rotateAnimator.start();
        sweepAnimator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!running)
            return;
        running = false;
        // cancel stops both animators where they are, and invalidateSelf asks for one more redraw
        // with the final values.
        rotateAnimator.cancel();
        sweepAnimator.cancel();
        invalidateSelf();
    }

}
