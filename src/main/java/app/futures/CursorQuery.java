package app.futures;

public class CursorQuery {

    public static Object getResult(Object a0) {
        return null;
    }
}
