/*
 * Supplies a custom Google Maps info window built from a marker's comma-separated snippet, reusing
 * one view across calls. When both methods return null, the map falls back to its default window.
 * That happens for the owner's current POI and for any snippet that cannot be read.
 */
package app.map3;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import app.util2.AppUtils;

import app.poi3.Poi;

import app.map.ui.MapViewUtils;

public final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    public View infoView;
    public final SafetyPoiGoogleMapFragment owner;


    public MarkerInfoWindowAdapter(final SafetyPoiGoogleMapFragment owner) {
        super();
        this.owner = owner;
    }


    @Override
    public final View getInfoContents(Marker marker) {
        return null;
    }


    @Override
    public final View getInfoWindow(Marker marker) {
        var owner = this.owner;

        try {
            marker.setInfoWindowAnchor(0.5f, 1.0f);
            // The snippet is read as id,text,number: for "12,Museum,3", 12 is compared with the
            // POI key, "Museum" is passed as the text and 3 as the first argument.
            var markerInfo = marker.getSnippet().split(",");
            Poi poi = owner.poi;

            if (poi != null) {
                int id = AppUtils.parseIntObject(markerInfo[0]);
                if (poi.primaryKey == id) {
                    return null;
                }
            }

            // The first call inflates the view and later calls rebind that same view, so each
            // adapter holds at most one info view.
            if (infoView == null) {
                infoView = MapViewUtils.createMarkerView(AppUtils.parseIntObject(markerInfo[2]), markerInfo[1], 0.0f, null, R.layout.marker_big_layout, owner.getContext());
            } else {
                infoView = MapViewUtils.bindMarkerVector(AppUtils.parseIntObject(markerInfo[2]), markerInfo[1], null, infoView, 0.0f);
            }
            return infoView;

        } catch (Exception ignored) {
            return null;
        }

    }

} // MarkerInfoWindowAdapter
