package n3;

public class Assertions {

    public static Object checkNotNull(Object a0, Object a1) {
        return null;
    }
}
