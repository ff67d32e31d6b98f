package app.util;

public class CameraInitTask {
}
