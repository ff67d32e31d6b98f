package app.requests;

public class RequestRegistry {

    public static boolean isPending(Object a0, Object a1) {
        return false;
    }
}
