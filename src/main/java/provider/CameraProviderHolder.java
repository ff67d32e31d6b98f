package provider;

/**
 * Holds the camera provider of the process; lock guards its start.
 */
public class CameraProviderHolder {
    public final Object lock = new Object();
}
