package app.logstore;

public class LogStore {

    public static Object toIdList(Object a0) {
        return null;
    }
}
