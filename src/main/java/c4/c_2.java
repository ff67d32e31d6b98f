package c4;

/** Tracks the camera futures still pending in b. */
public class c_2 {
    public final java.util.List<Object> b = new java.util.ArrayList<>();
}
