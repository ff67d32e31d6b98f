package app.device;

public class DeviceChecks {
}
