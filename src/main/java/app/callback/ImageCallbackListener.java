/*
 * Holds one untyped dialog reference, which callers set and read directly.
 */
package app.callback;

public class ImageCallbackListener {
    public Object dialog;

    public ImageCallbackListener() {
    }
}
