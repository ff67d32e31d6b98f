package processing;

public class SurfaceReleaseCallback {

    public SurfaceReleaseCallback() {
    }

    public SurfaceReleaseCallback(Object a0, Object a1, Object a2, Object a3) {
    }
}
