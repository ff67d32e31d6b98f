/*
 * Pairs the system camera manager with a handler for its callbacks; from builds the pair straight
 * from a context.
 */
package app.camera.compat;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

/** The system camera manager, with the handler its callbacks arrive on. */
public class CameraManagerWrapper {
    public final CameraManager manager;
    public final Handler handler;

    public CameraManagerWrapper(CameraManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    public static CameraManagerWrapper from(Context context, Handler handler) {
        // Both the camera service lookup and the handler are stored as given; nothing checks
        // either for null.
        return new CameraManagerWrapper((CameraManager) context.getSystemService(Context.CAMERA_SERVICE), handler);
    }
}
