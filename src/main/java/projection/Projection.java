package projection;

/**
 * The camera of the augmented-reality view: its screen size and focal length in pixels, with the
 * horizontal field of view in radians and scratch arrays for one projection.
 */
public class Projection {

    public static float fieldOfView = (float) Math.toRadians(60.0);
    public static final float[] cameraCoords = new float[3];
    public static final float[] projected = new float[3];

    public float focalLength;
    public int width;
    public int height;
}
