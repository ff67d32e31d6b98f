package common;

public class SurfaceTransformInfo {

    public SurfaceTransformInfo() {
    }

    public SurfaceTransformInfo(Object a0, Object a1, Object a2, Object a3, Object a4) {
    }
}
