package camera;

/**
 * The zoom range of a camera.
 */
public interface ZoomImpl {
    float getMinZoom();

    float getMaxZoom();
}
