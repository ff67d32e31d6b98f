package logging;

public class LogUtils {
    public static Object debug(String arg0, String arg1, String arg2) {
        return null;
    }

    public static String getTag(String arg0) {
        return null;
    }
}
