package app.map.marker;

public class HalfScreenMapView {
}
