/*
 * A marker of a gate point on a guide map view, built from both and an int.
 */
package mapview;

public class GateMarker {

    public GateMarker(app.map.marker.GuideMapView a0, app.geo.GatePoint a1, int a2) {
    }
}
