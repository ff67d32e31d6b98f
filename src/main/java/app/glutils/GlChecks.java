package app.glutils;

/** Checks of a GL renderer's state and thread. */
public class GlChecks {

    /** Throws unless called on the renderer's GL thread. */
    public static void checkGlThread(Object glThread) {
        if (glThread != Thread.currentThread()) {
            throw new IllegalStateException("Not in GL thread.");
        }
    }

    /** Throws unless the renderer's initialized flag is as expected. */
    public static void checkInitialized(Object initialized, Object expected) {
        if (!java.util.Objects.equals(initialized, expected)) {
            throw new IllegalStateException(Boolean.TRUE.equals(expected) ? "OpenGlRenderer is not initialized"
                    : "OpenGlRenderer is already initialized");
        }
    }
}
