package app.requests;

public class RequestRegistry {

    public static Object isPending(Object a0, Object a1) {
        return null;
    }
}
