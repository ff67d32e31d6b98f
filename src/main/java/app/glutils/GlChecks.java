package app.glutils;

public class GlChecks {

    public static Object checkGlThread(Object a0) {
        return null;
    }

    public static Object checkInitialized(Object a0, Object a1) {
        return null;
    }
}
