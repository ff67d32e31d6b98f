package app.result;

public class ApiResponse {
    public static boolean isSuccess(ApiResponse arg0) {
        return false;
    }
}
