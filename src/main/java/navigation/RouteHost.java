package navigation;

import routing.ui.RouteNavigationFragment;

/** Hands route advice to the navigation fragment that shows it. */
public class RouteHost {
    public RouteNavigationFragment fragment;
}
