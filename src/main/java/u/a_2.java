package u;

/** The Camera2 configuration of a capture: its options b. */
public class a_2 extends yc.d_2 {
    /** The option prefix of Camera2 capture request settings. */
    public static final String d = "camera2.captureRequest.option.";
    /** The option of the physical camera a session uses. */
    public static final String x = "camera2.cameraCaptureSession.physicalCameraId";

    public final int kind;

    public a_2(Object options, int kind) {
        this.b = options;
        this.kind = kind;
    }
}
