package app.animation;

/**
 * Receives each animated value together with the fixed fraction of its animation.
 */
public interface AnimationTarget {

    void applyValue(float value, float fraction);
}
