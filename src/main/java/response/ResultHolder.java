package response;

public class ResultHolder {
    public Object data;

    public static boolean hasCode(Object a0, Object a1) {
        return false;
    }

    public static boolean isError(Object a0) {
        return false;
    }

    public static boolean isSuccess(Object a0) {
        return false;
    }
}
