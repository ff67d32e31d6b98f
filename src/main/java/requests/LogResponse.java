package requests;

public class LogResponse {
    public static Object fromJson(Object arg0) {
        return null;
    }
}
