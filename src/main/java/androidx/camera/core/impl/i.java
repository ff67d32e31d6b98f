package androidx.camera.core.impl;

/**
 * One queued capture: its session a, its settings b and the time c it was asked for.
 */
public final class i {
    public final f2_2 a;
    public final e2_2 b;
    public final long c;

    public i(f2_2 session, e2_2 config, long timestamp) {
        this.a = session;
        this.b = config;
        this.c = timestamp;
    }
}
