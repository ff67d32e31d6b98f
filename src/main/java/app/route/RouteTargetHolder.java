package app.route;

public class RouteTargetHolder {
}
