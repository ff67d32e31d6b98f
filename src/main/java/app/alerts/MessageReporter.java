package app.alerts;

public class MessageReporter {

    public static Object report(Object a0, Object a1, Object a2) {
        return null;
    }
}
