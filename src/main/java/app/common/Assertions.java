package app.common;

public class Assertions {

    public Assertions() {
    }

    public static void checkNotNull(com.google.common.util.concurrent.g0_2 a0) {
    }

    public static Object checkState(Object a0, Object a1) {
        return null;
    }
}
