package overlay;

public class RouteOverlay {
}
