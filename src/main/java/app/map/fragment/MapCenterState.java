package app.map.fragment;

import app.geo.CityBounds;

/**
 * Plain mutable map state with no rules of its own. Whoever holds it must keep the flags
 * consistent.
 */
public final class MapCenterState
{
	public boolean isLoading;
	public boolean isReady;
	public CityBounds presenter;
}
