package app.route;

import app.dialog3.ListItem;

/**
 * The item a route or subject action was started from and its position in the list.
 */
public class RouteTargetHolder {

    public final ListItem item;
    public final int position;

    public RouteTargetHolder(ListItem item, int position) {
        this.item = item;
        this.position = position;
    }
}
