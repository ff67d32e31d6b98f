/*
 * Reports scroll limits reached and scroll progress with item counts.
 */
package app.ui;

public interface ScrollListener {
    void onScrollLimit(int dx, int dy, int direction, boolean canScrollHorizontally);

    void onScrollProgress(int progress, int total, int itemCount, int recyclerWidth);
}
