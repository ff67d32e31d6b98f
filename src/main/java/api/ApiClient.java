package api;

public class ApiClient {

    public static Object request(String a0, String a1, Object a2, String a3, boolean a4, android.content.Context a5) {
        return null;
    }
}
