package processing;

public class SurfaceLinker {

    public SurfaceLinker() {
    }

    public SurfaceLinker(Object a0, Object a1, Object a2, Object a3, Object a4) {
    }
}
