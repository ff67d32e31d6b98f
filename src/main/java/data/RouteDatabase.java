package data;

public class RouteDatabase {
}
