package routedata;

public class RouteDataReader {
}
