/*
 * Converts degrees to radians with Math.toRadians and is never instantiated.
 */
package app.camera.factory;

/**
 * Angle conversions.
 */
public final class MathUtils {

    private MathUtils() {
    }

    public static double toRadians(double degrees) {
        return Math.toRadians(degrees);
    }
}
