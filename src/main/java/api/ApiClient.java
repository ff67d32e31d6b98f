/*
 * Forwards to app.network.ApiClient.request, casting a2 to JSONObject, so other types throw
 * ClassCastException.
 */
package api;

public class ApiClient {

    /** The backend call of app.network.ApiClient. */
    public static Object request(String a0, String a1, Object a2, String a3, boolean a4, android.content.Context a5) {
        return app.network.ApiClient.request(a0, a1, (org.json.JSONObject) a2, a3, a4, a5);
    }
}
