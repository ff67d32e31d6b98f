package events;

/** An event of the screen event bus (app.events.MessageEvent), with the checks its screens use. */
public class MessageEvent extends app.events.MessageEvent {

    public MessageEvent(int code) {
        super(code);
    }

    public static boolean matches(app.events.MessageEvent event, int... codes) {
        return app.events.MessageEvent.hasAnyCode(event, codes);
    }

    public static boolean matchesType(app.events.MessageEvent event, int code) {
        return hasCode(event, code);
    }
}
