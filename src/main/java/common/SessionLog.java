package common;

public class SessionLog {
    public static Object error(String arg0, Object arg1) {
        return null;
    }

    public static Object warn(String arg0) {
        return null;
    }
}
