/*
 * Carries one mutable handler, set after construction by whoever configures the camera thread.
 */
package app.camera.compat;

import android.os.Handler;

public class CameraThreadConfig {
    public Handler handler;

    public CameraThreadConfig() {
    }
}
