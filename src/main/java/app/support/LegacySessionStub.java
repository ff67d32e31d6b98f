package app.support;

public class LegacySessionStub {
    public Object session;
    /** The compat media session that the stub serves. */
    public SessionCompatSession sessionCompat;

    public LegacySessionStub() {
    }

    public static void setQueue(Object a0, java.util.ArrayList a1) {
    }
}
