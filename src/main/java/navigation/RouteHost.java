package navigation;

public class RouteHost {
    public Object fragment;
}
