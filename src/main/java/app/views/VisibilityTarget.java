package app.views;

/**
 * Something whose visibility can be set.
 */
public interface VisibilityTarget {
    void setVisibility(int visibility);
}
