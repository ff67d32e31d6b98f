package app.imageview;

/**
 * Told of a tap on a photo: the controls over it are shown or hidden.
 */
public interface ViewInsetsCallback {

    void toggleControls();
}
