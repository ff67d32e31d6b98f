package app.camera.factory;

public class LayoutUtils {
}
