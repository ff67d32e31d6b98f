/*
 * Five constants, each a distinct stateless instance, so callers can only tell them apart by
 * identity, using == rather than a stored value.
 */
package app.locate;

public class LocationMode {
    public static final LocationMode ADD_A_PLACE = new LocationMode();
    public static final LocationMode FOR_ROUTE_POI_DETAIL = new LocationMode();
    public static final LocationMode FOR_ROUTE_TRIP = new LocationMode();
    public static final LocationMode LOCATION_ON_PICTURE = new LocationMode();
    public static final LocationMode MODIFY_A_PLACE = new LocationMode();
}
