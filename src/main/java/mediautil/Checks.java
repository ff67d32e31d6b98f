package mediautil;

public class Checks {

    public static Object checkNotNull(Object a0, Object a1) {
        return null;
    }
}
