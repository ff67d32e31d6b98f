package androidx.media3.ui;

import android.animation.ValueAnimator;

/**
 * The animations of a player control view's overflow: q shows it, r hides it, and g stops
 * whichever runs so a new one starts from where it stands.
 */
public final class y_2 {
    public final ValueAnimator q;
    public final ValueAnimator r;

    public y_2(ValueAnimator show, ValueAnimator hide) {
        this.q = show;
        this.r = hide;
    }

    public final void g() {
        q.cancel();
        r.cancel();
    }
}
