package poi;

/**
 * What the locate map is opened for. The mode travels by name (MODE_KEY) in the intent and is
 * read back with valueOf.
 */
public enum MapMode {
    FOR_ROUTE_TRIP,
    FOR_ROUTE_POI_DETAIL,
    ADD_A_PLACE,
    MODIFY_A_PLACE,
    LOCATION_ON_PICTURE
}
