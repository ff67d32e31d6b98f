package common;

public class ContentCache {

    public static Object getInstance(Object a0) {
        return null;
    }
}
