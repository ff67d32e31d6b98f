package app.logstore;

public class LogStore {
    public Object config;

    public static Object toIdList(Object a0) {
        return null;
    }

    public Object getDatabase() {
        return null;
    }

    public Object loadEvents(Object a0, Object a1, Object a2) {
        return null;
    }

    public Object recordDroppedEvent(Object a0, Object a1, Object a2) {
        return null;
    }
}
