package db;

public class RouteDbHelper {
}
