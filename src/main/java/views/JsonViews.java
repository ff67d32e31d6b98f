package views;

public class JsonViews {

    /** The company text of TransportInfoFragment, shown where the company logo failed. */
    public static Object bind(Object a0, Object a1) {
        return app.transport.TransportInfoFragment.bindCompany((android.view.View) a0, (org.json.JSONObject) a1);
    }
}
