package app.camera.factory;

public class GpsUtils {
}
