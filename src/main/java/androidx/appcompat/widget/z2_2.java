/*
 * Lets an animator read and write one float field of an animated object, where the kind given at
 * construction picks the object's type and field; each write then asks the affected drawable to
 * redraw so the new value shows.
 */
package androidx.appcompat.widget;

import android.graphics.drawable.Drawable;
import android.util.Property;

import progress.SpinnerDrawable;
import ui.progress.LinearIndeterminateAnimator;

/**
 * A float property that animators drive; kind tells which: 9 the fraction of a linear
 * indeterminate animation, 20 the rotation of a spinner, 21 the sweep of its arc.
 */
public final class z2_2 extends Property<Object, Float> {
    public final int a;

    public z2_2(String name, int kind, Class<Float> type) {
        super(type, name);
        this.a = kind;
    }

    @Override
    public Float get(Object object) {
        switch (a) {
            case 9:
                return ((LinearIndeterminateAnimator) object).fraction;
            case 20:
                return ((SpinnerDrawable) object).baseAngle;
            // Every kind other than 9 and 20, 21 included, reads the spinner's sweep angle.
            default:
                return ((SpinnerDrawable) object).sweepAngle;
        }
    }

    @Override
    public void set(Object object, Float value) {
        switch (a) {
            case 9: {
                LinearIndeterminateAnimator animator = (LinearIndeterminateAnimator) object;
                animator.fraction = value;
                // The animator's target is invalidated only when it is a Drawable; otherwise the
                // new fraction is stored without a redraw.
                if (animator.a instanceof Drawable) {
                    ((Drawable) animator.a).invalidateSelf();
                }
                return;
            }
            case 20:
                ((SpinnerDrawable) object).baseAngle = value;
                ((SpinnerDrawable) object).invalidateSelf();
                return;
            default:
                ((SpinnerDrawable) object).sweepAngle = value;
                ((SpinnerDrawable) object).invalidateSelf();
        }
    }
}
