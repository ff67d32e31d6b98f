/*
 * An empty class with no fields or methods, holding no state.
 */
package camera;

public class CameraState {
}
