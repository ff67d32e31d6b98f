package v;

/** A camera; x holds the capture callbacks registered on it with their executors. */
public class f_2 {
    public final r0.c_2 x = new r0.c_2();
}
