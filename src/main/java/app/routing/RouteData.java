package app.routing;

import app.geo.CityBounds;
import app.poi3.Poi;

/**
 * What the route dialog needs, loaded together: the destination, the bounds of the offline map
 * that routes are calculated on, and the previous location (the accommodation), if any.
 */
public class RouteData {
    public Poi destination;
    public CityBounds routeCalculator;
    public Poi previousLocation;
}
