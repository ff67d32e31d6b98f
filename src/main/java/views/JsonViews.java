package views;

public class JsonViews {

    public static Object bind(Object a0, Object a1) {
        return null;
    }
}
