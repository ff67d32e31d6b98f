package camera;

public class DeviceHolder {
}
