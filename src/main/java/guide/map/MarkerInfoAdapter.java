/*
 * Draws a custom info window from comma-separated fields in the marker's snippet, inflating one
 * view on the first call and rebinding it for later markers.
 */
package guide.map;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import util.AppUtils;
import app.map.ui.MapViewUtils;

public final class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

	public final GoogleMapFragment mapFragment;

	public View infoView;

	public MarkerInfoAdapter(GoogleMapFragment mapActivity) {
		this.mapFragment = mapActivity;
	}

	@Override
	public final View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public final View getInfoWindow(Marker marker) {

		try {
			// Field 3 is parsed as the type and field 4 goes to the view helpers; a null snippet
			// or fewer than five fields throws, and the catch returns null so the map falls back
			// to getInfoContents.
			String[] split = marker.getSnippet().split(",");

			marker.setInfoWindowAnchor(0.5f, 1);
			int type = AppUtils.parseInt(split[3]);
			if (infoView == null) {
				infoView = MapViewUtils.createMarkerView(type,
						split[4], 0.0F, null,
						R.layout.marker_big_layout, mapFragment.getContext());
			} else {
				infoView = MapViewUtils.bindMarkerVector(type,
						split[4], null, infoView, 0.0F);
			}

			return infoView;

		} catch (Exception e) {
			return null;
		}
	}

}
