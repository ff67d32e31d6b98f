package navigation;

public class MessageEvent {
}
