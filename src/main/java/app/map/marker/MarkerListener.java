/*
 * Callbacks that MarkerHandler raises: a long press with marker, point and overlay, and dismissal
 * on tap.
 */
package app.map.marker;

import app.geo.GatePoint;
import map.overlay.MapMarker;

/**
 * Listener for marker events
 */
public interface MarkerListener
{
    void onMarkerLongPress(MapMarker markerHandler,GatePoint gate,ItemOverlay overlay);

    void onDismiss();

}
