package app.support;

/** Holds the controller of a bound player service; ServiceDeathRecipient tells it when the service dies. */
public class RouteFragment {
    public ServiceController controller;

    public RouteFragment(ServiceController controller) {
        this.controller = controller;
    }
}
