/*
 * Map screen built on the SK map view that centers on a point passed in its arguments. onCreate
 * reads the center. On state restore, saved bounds take priority over the center, while on a map
 * state change a valid center takes priority over the base behaviour. loadData hides the callout
 * when no POI annotation is set and refreshes otherwise, and onDestroy clears that annotation.
 * Region changes, taps and annotation selection are ignored.
 */
package app.map.fragment;

import android.os.Bundle;
import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKCoordinateRegion;
import com.zentatec.ngx.map.SKScreenPoint;

import app.geo.CityBounds;
import geo.GeoPoint;
import app.map.offline.BaseMapFragment2;
import app.travel.helpers.TripHelpers;
import app.util.time.TimeUtils;
import poi2.PoiState;

public class SKMapFragment extends BaseMapFragment2<Void>
{
	/**
	 * -500 is outside the valid range and marks a center that was not given.
	 */
	public double centerLatitude = -500.0, centerLongitude = -500.0;

	@Override
	public final boolean isSearchFragment()
	{
		return true;
	}

	@Override
	public final int getLayoutId()
	{
		return R.layout.map_view_sk_new;
	}

	@Override
	public final void onLoadError()
	{
	}

	@Override
	public final void onInitView()
	{
	}

	@Override
	public final boolean isRouteMode()
	{
		return true;
	}

	@Override
	public final boolean usesBalloon()
	{
		return false;
	}

	@Override
	public final void onAnnotationSelected(final SKAnnotation annotation)
	{
	}

	@Override
	public final void onMapDefFailed(final boolean fromOnMapReady)
	{
	}

	@Override
	public final String getScreenName()
	{
		return "Map-Locate-SK";
	}

	@Override
	public final void onMapStateChanged(int state)
	{
		// A valid center is re-applied on every state change, and the base handling runs only
		// without one.
		if (TripHelpers.isValidCoordinate(centerLatitude, centerLongitude))
			((SKMapSurfaceViewIMap) mapView).centerOnCoordinate(new SKCoordinate(centerLatitude, centerLongitude));
		else
			super.onMapStateChanged(state);
	}

	@Override
	public final CityBounds getDefaultMapDef()
	{
		return TimeUtils.boundsAround(new GeoPoint(centerLatitude, centerLongitude), getActivity());
	}

	@Override
	public void onStateRestored(PoiState state)
	{
		final CityBounds mapDef = state.mapDef;
		// Unlike the Google screen, saved bounds win over the center here; the center is used only
		// when there is no saved map area.
		if (mapDef != null) fitBounds(mapDef.toSKBoundingBox(), 4, 4);
		else if (TripHelpers.isValidCoordinate(centerLatitude, centerLongitude))
			((SKMapSurfaceViewIMap) mapView).centerOnCoordinate(new SKCoordinate(centerLatitude, centerLongitude));
	}

	@Override
	public final void loadData()
	{
		// Without an annotation there is nothing to refresh, so only the callout is hidden.
		if (poiAnnotation == null)
		{
			calloutView.setVisibility(View.GONE);
		} else refreshTask();
	}

	@Override
	public final void onMapRegionChangeEnded(final SKCoordinateRegion bb)
	{

	}

	@Override
	public final void onMapRegionChanged(final SKCoordinateRegion bb)
	{

	}

	@Override
	public final void onSingleTap(SKScreenPoint point)
	{

	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final Bundle arguments = getArguments();
		// Without arguments the center stays at -500, which is out of range.
		if (arguments != null)
		{
			centerLatitude = arguments.getDouble("center_latitude_key", -500.0);
			centerLongitude = arguments.getDouble("center_longitude_key", -500.0);
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// The annotation is cleared after the base teardown, so loadData takes the hide-callout
		// path from then on.
		poiAnnotation = null;
	}
}
