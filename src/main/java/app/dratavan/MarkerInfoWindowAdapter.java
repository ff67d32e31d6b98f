/*
 * Supplies a custom info window for Google map markers by reading fields from the marker's
 * comma-separated snippet. The first window view is built with the owner fragment's context, and
 * later calls rebind that same view. getInfoContents returns null, so getInfoWindow is the only
 * source of content.
 */
package app.dratavan;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import app.map.ui.MapViewUtils;

import app.util2.AppUtils;

public final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    public final GoogleMapBrowserFragment owner;

    public View infoView;

    public MarkerInfoWindowAdapter(GoogleMapBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {

        try {
            marker.setInfoWindowAnchor(0.5f, 1f);
            String snippet = marker.getSnippet();
            // Parts 3 and 4 of the snippet are read. A null snippet, or one with fewer than five
            // parts, ends in the catch and returns null.
            String[] arr = snippet.split(",");

            if (infoView == null) {
                infoView = MapViewUtils.createMarkerView(AppUtils.parseIntObject(arr[3]), arr[4], 0, null, R.layout
                        .marker_big_layout, owner.getContext());
            } else {
                infoView = MapViewUtils.bindMarkerVector(AppUtils.parseIntObject(arr[3]), arr[4], null, infoView, 0);
            }

            return infoView;

        } catch (Exception e) {
            return null;
        }
    }
}
