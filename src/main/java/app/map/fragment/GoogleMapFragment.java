/*
 * Google map screen focused on a single point passed in its arguments, with clustering turned off.
 * onCreate reads the center. When state is restored or the map state changes, a valid center wins
 * and the camera focuses on it; otherwise state restore falls back to the saved bounds, and a
 * state change falls back to the base behaviour. The default map area is built around the same
 * center.
 */
package app.map.fragment;

import android.os.Bundle;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.model.Marker;
import com.velbevik.map.google.GoogleMtripMap;

import app.geo.CityBounds;
import geo.GeoPoint;
import app.map.marker2.MarkerMapUtils;
import app.map.marker2.PoiMapFragment;
import app.travel.helpers.TripHelpers;
import app.util.time.TimeUtils;
import poi2.PoiState;

public class GoogleMapFragment extends PoiMapFragment<Void>
{
	/**
	 * -500 is outside the valid coordinate range and marks a center that was not given.
	 */
	public double centerLatitude = -500.0, centerLongitude = -500.0;

	@Override
	public final boolean isSearchFragment()
	{
		return true;
	}

	@Override
	public final boolean usesClustering()
	{
		return false;
	}

	@Override
	public final int getLayoutId()
	{
		return R.layout.map_view_google;
	}

	@Override
	public final void onInitView()
	{
	}

	@Override
	public final CityBounds getDefaultMapDef()
	{
		return TimeUtils.boundsAround(new GeoPoint(centerLatitude, centerLongitude), getActivity());
	}

	@Override
	public final void onStateRestored(PoiState state)
	{
		// A valid center takes priority over saved bounds, and with neither the camera is left as
		// it is.
		if (TripHelpers.isValidCoordinate(centerLatitude, centerLongitude))
			MarkerMapUtils.focusOnPoint(false, new GeoPoint(centerLatitude, centerLongitude), (GoogleMtripMap) mapView);
		else if (state.mapDef != null)
			MarkerMapUtils.moveCamera(false, false,
				state.mapDef.toLatLngBounds(), -1.0f, (GoogleMtripMap) mapView);
	}

	@Override
	public final void onLoadError()
	{
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final Bundle arguments = getArguments();
		// Each coordinate falls back to -500 when there are no arguments, so a missing center
		// stays out of range.
		centerLatitude = arguments != null ? arguments.getDouble("center_latitude_key", -500.0) : -500.0;
		final Bundle arguments2 = getArguments();
		centerLongitude = arguments2 != null ? arguments2.getDouble("center_longitude_key", -500.0) : -500.0;
	}

	@Override
	public final String getScreenName()
	{
		return "Map-Locate-G";
	}

	@Override
	public final boolean onMarkerClick(Marker marker)
	{
		// Every marker tap is reported as handled.
		return true;
	}

	@Override
	public final void onMapStateChanged(int state)
	{
		// The passed center is refocused on every state change, so the base handling runs only
		// when no valid center was given.
		if (TripHelpers.isValidCoordinate(centerLatitude, centerLongitude))
			MarkerMapUtils.focusOnPoint(false, new GeoPoint(centerLatitude, centerLongitude), (GoogleMtripMap) mapView);
		else super.onMapStateChanged(state);
	}
}
