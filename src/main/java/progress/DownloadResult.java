package progress;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.function.Supplier;

/**
 * Runs a waiting animation (a pulse of its alpha) on a view asked for when it starts, since the
 * view may not exist yet when this is made; stop ends it and leaves the view opaque.
 */
public class DownloadResult {
    private final Supplier<Object> viewSupplier;
    private ObjectAnimator animator;

    public DownloadResult(Supplier<Object> viewSupplier) {
        this.viewSupplier = viewSupplier;
    }

    public void start() {
        Object view = viewSupplier.get();
        if (animator != null || !(view instanceof View)) {
            return;
        }
        animator = ObjectAnimator.ofFloat((View) view, View.ALPHA, 1f, 0.3f);
        animator.setDuration(600L);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stop() {
        if (animator == null) {
            return;
        }
        animator.cancel();
        Object view = animator.getTarget();
        if (view instanceof View) {
            ((View) view).setAlpha(1f);
        }
        animator = null;
    }
}
