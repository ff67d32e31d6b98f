package util2;

public class StringUtils {
    public static boolean isEmpty(String arg0) {
        return false;
    }

    public static String orDefault(String arg0, String arg1) {
        return null;
    }
}
