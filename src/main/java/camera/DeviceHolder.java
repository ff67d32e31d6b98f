package camera;

/**
 * Holds a state callback of a camera device.
 */
public class DeviceHolder {
    public final Object callback;

    public DeviceHolder(Object callback) {
        this.callback = callback;
    }
}
