package navigation;

public class MessageEvent {
    public int position;

    public MessageEvent(int arg0) {
    }
}
