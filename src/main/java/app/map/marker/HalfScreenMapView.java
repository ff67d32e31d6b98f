package app.map.marker;

/**
 * A map view that takes half of the screen's height.
 */
public interface HalfScreenMapView {
}
