package listener;

import com.velbevik.view.travel.menu.floating.TaltaNixActivity;

import app.events.ImageCallback;

/**
 * The menu screen's image callback (kind 6, the client logo): the loader's release and cancel
 * leave the logo as it is.
 */
public class ImageCallbackListener implements ImageCallback {
    public final int kind;

    public ImageCallbackListener(TaltaNixActivity arg0, int kind) {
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
