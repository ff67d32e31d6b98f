package overlay;

public class RoutingPositionOverlay {
}
