/*
 * Lets animators interpolate this package's RevealInfo by handing the work to Material's evaluator
 * and wrapping its answer.
 */
package reveal;

import android.animation.TypeEvaluator;

import com.google.android.material.circularreveal.CircularRevealWidget;

/** Steps a circular reveal between two states, as Material's CircularRevealEvaluator. */
public class RevealEvaluator implements TypeEvaluator<RevealInfo> {
    public static final TypeEvaluator<RevealInfo> CIRCULAR_REVEAL = new RevealEvaluator();

    @Override
    public RevealInfo evaluate(float fraction, RevealInfo start, RevealInfo end) {
        // Material's evaluator returns its own RevealInfo type, so the center and radius are
        // copied into a new instance of this package's subclass.
        CircularRevealWidget.RevealInfo info = CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL.evaluate(fraction, start, end);
        return new RevealInfo(info.centerX, info.centerY, info.radius);
    }
}
