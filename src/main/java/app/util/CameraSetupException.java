package app.util;

public class CameraSetupException {
}
