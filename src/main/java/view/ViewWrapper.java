package view;

/**
 * Holds the value it wraps.
 */
public class ViewWrapper {
    public final Object wrapped;

    public ViewWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
