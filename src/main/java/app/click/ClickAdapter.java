package app.click;

public class ClickAdapter {

    public ClickAdapter(app.async.BackgroundTask a0, int a1) {
    }
}
