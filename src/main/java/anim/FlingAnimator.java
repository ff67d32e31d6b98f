package anim;

import android.view.animation.DecelerateInterpolator;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * Moves a zoomed picture by (dx, dy) over a short time after a fling, slowing down to a stop.
 * Posted to the view, it runs once a frame until the time is up.
 */
public final class FlingAnimator implements Runnable {

    private static final long DURATION = 300;

    private final ImageViewTouchBase view;
    private final long startTime;
    private final float dx;
    private final float dy;
    private final DecelerateInterpolator interpolator = new DecelerateInterpolator();
    private float doneX;
    private float doneY;

    public FlingAnimator(ImageViewTouchBase view, long startTime, float dx, float dy) {
        this.view = view;
        this.startTime = startTime;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void run() {
        float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) DURATION);
        float progress = interpolator.getInterpolation(t);
        float x = dx * progress;
        float y = dy * progress;
        view.scrollBy(x - doneX, y - doneY);
        doneX = x;
        doneY = y;
        if (t < 1f) {
            view.postOnAnimation(this);
        }
    }
}
