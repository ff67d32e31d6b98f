package common;

public class ScreenMetrics {

    public static Object from(Object a0) {
        return null;
    }
}
