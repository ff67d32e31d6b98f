package guards;

public class Guards {

    public static Object authHeader(Object a0) {
        return null;
    }

    public static Object checkArgument(Object a0, Object a1) {
        return null;
    }
}
