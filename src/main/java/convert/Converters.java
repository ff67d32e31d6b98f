package convert;

public class Converters {

    public static Object fromEpochSeconds(Object a0) {
        return null;
    }

    public static Object normalizeTime(Object a0) {
        return null;
    }

    public static Object updateLanguage(Object a0, Object a1) {
        return null;
    }
}
