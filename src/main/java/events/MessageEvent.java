package events;

public class MessageEvent {
    public Object payload;

    public static boolean hasCode(MessageEvent arg0, int arg1) {
        return false;
    }

    public static boolean hasCode(MessageEvent arg0, int arg1, int arg2) {
        return false;
    }

    public static boolean hasCode(MessageEvent arg0, int arg1, int arg2, int arg3) {
        return false;
    }

    public boolean isType(int arg0) {
        return false;
    }

    public static boolean matches(MessageEvent arg0, int arg1) {
        return false;
    }

    public static boolean matches(MessageEvent arg0, int arg1, int arg2, int arg3) {
        return false;
    }

    public static Object matchesType(MessageEvent arg0, int arg1) {
        return null;
    }
}
