package event;

public class MessageEvent {
    public Object data;

    public static boolean hasType(MessageEvent arg0, int arg1) {
        return false;
    }

    public boolean matches(int arg0) {
        return false;
    }

    public boolean matches(int arg0, int arg1) {
        return false;
    }
}
