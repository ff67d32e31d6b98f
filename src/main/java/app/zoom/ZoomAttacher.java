package app.zoom;

public class ZoomAttacher {
    public Object suppMatrix;
    public boolean zoomEnabled;
}
