package navigation;

public class RouteHost {
}
