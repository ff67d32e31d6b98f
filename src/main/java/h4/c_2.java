package h4;

/**
 * The configuration a camera runtime was started with (CameraXConfig under its short name): c
 * holds its settings, among them the camera mode.
 */
public class c_2 {
    public Object c;
}
