package app.glprocessing;

public class GlSurfaceProcessor {
    public Object renderer;

    public Object executeSafely(Object a0, Object a1) {
        return null;
    }
}
