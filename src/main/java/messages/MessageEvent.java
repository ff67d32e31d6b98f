package messages;

/** An event of the screen event bus (app.events.MessageEvent). */
public class MessageEvent extends app.events.MessageEvent {

    public MessageEvent(int code) {
        super(code);
    }

    public static boolean isWithin(app.events.MessageEvent event, int code) {
        return hasCode(event, code);
    }
}
