package helpers;

public class Analytics {

    public static Object logEvent(Object a0, Object a1) {
        return null;
    }
}
