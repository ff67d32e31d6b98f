package tracing;

import android.os.Trace;

/**
 * Opens and closes nested trace sections.
 */
public final class Tracer {
    private Tracer() {
    }

    public static void begin(String section) {
        Trace.beginSection(section);
    }

    public static void end() {
        Trace.endSection();
    }
}
