package poi;

public class MapMode {
    public static int FOR_ROUTE_POI_DETAIL;
    public static int FOR_ROUTE_TRIP;
}
