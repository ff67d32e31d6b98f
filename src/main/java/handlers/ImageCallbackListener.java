/*
 * Holds a settable owner reference, which stays null until something assigns it.
 */
package handlers;

public class ImageCallbackListener {
    public Object owner;

    public ImageCallbackListener(app.listeners.PoiViewHolder a0, int a1) {
    }
}
