package app.playback;

public class DeviceInfo {
}
