package app.mapview;

public class MapViewFragment {
}
