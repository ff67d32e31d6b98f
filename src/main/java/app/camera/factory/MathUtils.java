package app.camera.factory;

public class MathUtils {
}
