/*
 * Its constructor takes an int and stores nothing, so instances hold no state.
 */
package app.camera;

public class CameraRegistry {

    public CameraRegistry(int a0) {
    }
}
