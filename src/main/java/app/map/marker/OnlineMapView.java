package app.map.marker;

/**
 * A guide map view that shows online tiles and so opens no local map file.
 */
public interface OnlineMapView {
}
