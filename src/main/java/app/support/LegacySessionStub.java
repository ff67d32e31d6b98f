package app.support;

public class LegacySessionStub {
    public Object session;

    public LegacySessionStub() {
    }

    public static void setQueue(Object a0, java.util.ArrayList a1) {
    }
}
