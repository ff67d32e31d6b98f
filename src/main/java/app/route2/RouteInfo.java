/*
 * Holds in final fields the group, name, description and extra record of one route, the value
 * RouteViewModel.setRouteInfo hands to observers.
 */
package app.route2;

import app.model.ItemRecord;
import app.poi3.GroupInfo;

public final class RouteInfo {
    public final GroupInfo location;
    public final String name;
    public final String description;
    public final ItemRecord extras;

    public RouteInfo(GroupInfo location, String name, String description, ItemRecord extras) {
        this.location = location;
        this.name = name;
        this.description = description;
        this.extras = extras;
    }
}
