package app.ui;

/**
 * A view that scrolls by a fling: scrollBy starts one, stopFling ends it.
 */
public interface FlingTarget {
    boolean scrollBy(float velocity);

    void stopFling();

    float getScrollFactor();
}
