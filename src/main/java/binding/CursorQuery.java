package binding;

public class CursorQuery {

    public static Object bindAll(Object a0, Object a1) {
        return null;
    }
}
