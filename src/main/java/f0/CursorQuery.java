package f0;

public class CursorQuery {

    public static Object getDone(Object a0) {
        return null;
    }
}
