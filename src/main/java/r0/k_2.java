package r0;

public class k_2 {
    public r0.j_2 f;
    /** The surface view the preview is drawn on. */
    public android.view.SurfaceView e;

    public k_2() {
    }

    public k_2(Object a0, Object a1) {
    }
}
