package app.collect;

public class Iterables {

    public Iterables() {
    }

    public static Object firstOrDefault(java.util.List a0, Object a1) {
        return null;
    }

    public static Object last(java.util.List a0) {
        return null;
    }
}
