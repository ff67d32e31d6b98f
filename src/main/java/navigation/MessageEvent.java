package navigation;

/** An event of the screen event bus (app.events.MessageEvent). */
public class MessageEvent extends app.events.MessageEvent {

    public MessageEvent(int code) {
        super(code);
    }
}
