package camera;

public class DeviceQuirkRegistry {
}
