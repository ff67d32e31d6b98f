package animation;

import android.view.animation.Interpolator;

/**
 * An interpolator that is a moving system: it has a velocity and comes to rest.
 */
public interface Interpolator2 extends Interpolator {

    float getVelocity();

    boolean isAtRest();
}
