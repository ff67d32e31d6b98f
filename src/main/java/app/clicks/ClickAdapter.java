package app.clicks;

public class ClickAdapter {

    public ClickAdapter(poi2.BaseMapFragment a0, int a1) {
    }
}
