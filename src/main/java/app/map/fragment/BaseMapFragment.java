/*
 * Map screen that reads a center point from its arguments in onCreate, uses the bounds around that
 * point as its offline package, and creates an SKMapFragment as its map.
 */
package app.map.fragment;

import android.os.Bundle;

import app.geo.CityBounds;
import geo.GeoPoint;
import app.map.offline.BaseMapFragment2;
import app.util.time.TimeUtils;

public class BaseMapFragment extends app.map.offline.BaseMapFragment
{
	/**
	 * -500 lies outside any valid latitude or longitude, so it marks a center that was not given.
	 */
	public double centerLatitude = -500.0, centerLongitude = -500.0;

	@Override
	public final CityBounds getOfflinePackage()
	{
		// The center is read when this is called, so calling it before onCreate uses the -500
		// defaults.
		return TimeUtils.boundsAround(new GeoPoint(centerLatitude, centerLongitude), getActivity());
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final Bundle arguments = getArguments();
		if (arguments != null)
		{
			centerLatitude = arguments.getDouble("center_latitude_key", -500.0);
			centerLongitude = arguments.getDouble("center_longitude_key", -500.0);
		}
	}

	@Override
	public BaseMapFragment2 createMapFragment()
	{
		return createSKFragment();
	}

	public SKMapFragment createSKFragment()
	{
		return new SKMapFragment();
	}
}
