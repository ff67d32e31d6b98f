/*
 * Builds the custom info window for a tapped Google Maps marker from its comma-separated snippet,
 * reusing one view across calls. Opening a window also makes the marker the fragment's
 * selectedMarker2. When the sixth field parses to 0, it also selects the item whose id is the
 * first field. A blank snippet, or any exception while reading the snippet, returns null instead
 * of a view.
 */
package app.map.browser;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import app.map.ui.MapViewUtils;
import app.ui.select.SelectableFragment;
import app.util2.AppUtils;

public final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    public final GoogleMapBrowserFragment owner;
    /**
     * Created on first use and rebound on later calls, so a single view serves every marker.
     */
    public View infoView;

    public MarkerInfoWindowAdapter(GoogleMapBrowserFragment googleMapBrowserFragment) {
        this.owner = googleMapBrowserFragment;
    }

    @Override
    public final View getInfoWindow(Marker marker) {
        GoogleMapBrowserFragment googleMapBrowserFragment = this.owner;
        try {
            googleMapBrowserFragment.clearSelectedMarker();
            googleMapBrowserFragment.selectedMarker2 = marker;
            // Places the window at the bottom centre of the marker image.
            marker.setInfoWindowAnchor(0.5f, 1.0f);
            String snippet = marker.getSnippet();
            if (AppUtils.isBlank(snippet)) {
                return null;
            }
            // The snippet is a comma-separated record; the first field is the item id
            String[] split = snippet.split(",");
            if (this.infoView == null) {
                // Fields 3 and 4 fill the view. A snippet with fewer than five fields throws here
                // and returns null through the catch.
                this.infoView = MapViewUtils.createMarkerView(AppUtils.parseIntObject(split[3]), split[4], 0.0f, null, R.layout.marker_big_layout, googleMapBrowserFragment.getContext());
            } else {
                this.infoView = MapViewUtils.bindMarkerVector(AppUtils.parseIntObject(split[3]), split[4], null, this.infoView, 0.0f);
            }
            // Field 5 is read through getArrayItemOrNull rather than by direct index. For example,
            // "7,a,b,2,Name,0" selects item 7, while "7,a,b,2,Name,1" only shows the window.
            if (AppUtils.parseIntObject(AppUtils.getArrayItemOrNull(5, split)) == 0) {
                int parseIntObject = AppUtils.parseIntObject(split[0]);
                if (parseIntObject > 0) {
                    SelectableFragment.select(parseIntObject, googleMapBrowserFragment.getActivity());
                }
            }
            return this.infoView;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final View getInfoContents(Marker marker) {
        return null;
    }
}
