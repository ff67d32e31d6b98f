package routing;

import routing.ui.RouteFragmentProvider;

/**
 * The routing map screen, under the name this package's callers use.
 */
public class RouteMapFragment extends RouteFragmentProvider {
}
