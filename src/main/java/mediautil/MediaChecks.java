package mediautil;

public class MediaChecks {

    public static Object checkArgument(Object a0) {
        return null;
    }

    public static Object checkStateNotNull(Object a0) {
        return null;
    }
}
