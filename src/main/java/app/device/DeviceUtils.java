package app.device;

public class DeviceUtils {
}
