/*
 * An empty class with no fields or methods, holding no state.
 */
package capture;

public class CameraHost {
}
