package device;

public class DeviceUtils {
}
