package data;

public class RouteData {
}
