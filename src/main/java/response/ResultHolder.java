package response;

public class ResultHolder {

    public static Object hasCode(Object a0, Object a1) {
        return null;
    }

    public static Object isError(Object a0) {
        return null;
    }

    public static Object isSuccess(Object a0) {
        return null;
    }
}
