package common;

public class SurfaceRequestCancelledException {

    public SurfaceRequestCancelledException() {
    }

    public SurfaceRequestCancelledException(Object a0, Object a1) {
    }
}
