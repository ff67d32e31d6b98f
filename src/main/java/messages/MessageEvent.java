package messages;

public class MessageEvent {
    public static boolean isWithin(MessageEvent arg0, int arg1) {
        return false;
    }
}
