package app.futures;

public class FutureWrapper {

    public static Object wrap(Object a0) {
        return null;
    }
}
