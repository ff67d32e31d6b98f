package app.background;

public class ViewUpdateTask {

    public ViewUpdateTask(app.transport.PrivateFlightFragment a0, org.json.JSONObject a1, android.view.View a2, int a3) {
    }
}
