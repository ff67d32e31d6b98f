package v;

public class NavigationDrawer {
    public Object attachState;
    public Object captureSession;

    public static Object getSessionId(Object a0) {
        return null;
    }

    public Object debugLog(Object a0) {
        return null;
    }

    public Object updateSession() {
        return null;
    }
}
