package binding;

public class Bindings {

    public static Object bind(Object a0, Object a1) {
        return null;
    }

    public static Object bindFirst(Object a0, Object a1) {
        return null;
    }

    public static Object unbind(Object a0) {
        return null;
    }
}
