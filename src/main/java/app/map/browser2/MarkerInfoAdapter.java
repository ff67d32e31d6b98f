/*
 * Builds the Google map info window for a tapped marker from the marker's comma-separated snippet.
 * It also records the marker as the fragment's selectedMarker3 and, for group 0 markers with a
 * positive id, selects the item.
 */
package app.map.browser2;

import android.view.View;

import app.map.ui.MapViewUtils;
import app.ui.select.SelectableFragment;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Provides custom view for a map marker click.
 */
public final class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

    public final GoogleMapBrowserFragment owner;

    /**
     * Cached view, built once with createMarkerView and then rebound with bindMarkerVector for
     * later markers.
     */
    public View infoView;

    public MarkerInfoAdapter(GoogleMapBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public View getInfoContents(Marker arg0) {
        // do nothing
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        final GoogleMapBrowserFragment map = this.owner;
        try {
            // Clearing first hides the previous custom window before this marker becomes
            // selectedMarker3.
            map.clearSelectedMarker();
            map.selectedMarker3 = marker;
            // Anchors the window at the horizontal centre of the marker's bottom edge.
            marker.setInfoWindowAnchor(0.5f, 1f);
            String snippet = marker.getSnippet();
            if (!AppUtils.isBlank(snippet)) {
                // Field 0 is the id, fields 3 and 4 feed the view, and field 5 is an optional
                // group; for example "12,a,b,3,Title,0" shows 3 and Title and selects 12.
                String[] markerData = snippet.split(",");
                if (infoView == null) {
                    // first-time initialization.
                    infoView = MapViewUtils.createMarkerView(
                            AppUtils.parseIntObject(markerData[3]),
                            markerData[4],
                            0.0f,
                            null,
                            R.layout.marker_big_layout,
                            map.getContext()
                    );
                } else {
                    // existing view -  update values.
                    infoView = MapViewUtils.bindMarkerVector(
                            AppUtils.parseIntObject(markerData[3]),
                            markerData[4],
                            null,
                            infoView,
                            0.0f
                    );
                }
                int memoryGroup = AppUtils.parseIntObject(AppUtils.getArrayItemOrNull(5, markerData));
                // Only group 0 with a positive id selects the item while the window is shown.
                if (memoryGroup == 0) {
                    int id = AppUtils.parseIntObject(markerData[0]);
                    if (id > 0) {
                        SelectableFragment.select(id, map.getActivity());
                    }
                }
                return infoView;
            }
        } catch (Exception e) {
            // malformed marker data: no info window is shown
        }

        // Reached for a blank snippet or a parsing error; the map then calls getInfoContents,
        // which also returns null.
        return null;
    }

}
