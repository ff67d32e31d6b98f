package app.camera.factory;

public class NetworkUtils {
}
