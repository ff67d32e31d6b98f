package routing;

public interface RouteEventListener {
}
