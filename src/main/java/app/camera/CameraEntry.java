/*
 * Its constructor takes a context, a string, a camera manager wrapper and a registry, and stores
 * none of them.
 */
package app.camera;

public class CameraEntry {

    public CameraEntry(android.content.Context a0, String a1, app.camera.compat.CameraManagerWrapper a2, app.camera.CameraRegistry a3) {
    }
}
