package callbacks;

import app.events.ImageCallback;

/**
 * Hands a screen's callbacks on under one kind: the row clicks of the expense list (kind 4, read
 * through owner by the row's click handler), and the image callbacks of trip items (13) and
 * expense rows (23), whose release and cancel leave the picture as it is.
 */
public class ImageCallbackListener implements ImageCallback {
    public final Object owner;
    public final int kind;

    public ImageCallbackListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean release() {
        return false;
    }

    @Override
    public void cancel() {
    }
}
