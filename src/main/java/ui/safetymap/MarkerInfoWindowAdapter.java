/*
 * Builds the custom info window for safety-score markers from the comma-separated snippet that
 * SafetyMapFragment writes as id, formatted score, color. One view is inflated on first use and
 * rebound on later calls.
 */
package ui.safetymap;

import android.view.View;

import app.map.ui.MapViewUtils;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    public final SafetyMapFragment fragment;
    public View infoView;

    public MarkerInfoWindowAdapter(SafetyMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View getInfoContents(Marker marker) {
        // Null here leaves the whole window to getInfoWindow; if that also returns null, the map
        // falls back to its default window.
        return null;
    }

    @Override
    public final View getInfoWindow(Marker marker) {
        try {
            marker.setInfoWindowAnchor(0.5f, 1.0f);

            // A snippet of "7,85,color" gives label "85" from part 1 and the parsed color from
            // part 2. Fewer than three parts throws, and the catch returns null.
            String[] markerParts = marker.getSnippet ().split(",");
            if (infoView == null) {
                infoView = MapViewUtils.createMarkerView(AppUtils.parseIntObject(markerParts[2]), markerParts[1], 0.0f, null, R.layout.marker_big_layout, fragment.getContext());
            }
            else {
                infoView = MapViewUtils.bindMarkerVector(AppUtils.parseIntObject(markerParts[2]), markerParts[1], null, infoView, 0.0f);
            }
            return infoView;
        }
        catch (Exception unused) {
            return null;
        }
    }
}
