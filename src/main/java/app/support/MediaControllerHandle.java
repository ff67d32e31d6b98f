/*
 * Wraps one media3 MediaController and passes release through to it.
 */
package app.support;

import androidx.media3.session.MediaController;

/** A connected media controller; release disconnects it. */
public class MediaControllerHandle {
    public final MediaController controller;

    public MediaControllerHandle(MediaController controller) {
        this.controller = controller;
    }

    public void release() {
        // Releases the wrapped controller itself, so it must not be used afterwards.
        controller.release();
    }
}
