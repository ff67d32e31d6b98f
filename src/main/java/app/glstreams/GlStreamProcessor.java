package app.glstreams;

public class GlStreamProcessor {

    public Object executeSafely(Object a0, Object a1) {
        return null;
    }
}
