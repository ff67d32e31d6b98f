package model;

/**
 * What a map screen is opened for; the id is what a bundle or a preference keeps.
 */
public enum RouteType {
    EXPLORATION(0),
    ROUTE(1),
    LOCATE_POI(2),
    LOCATE_POI_FROM_POI_DETAIL_NEAR_BY_AROUND_ME(3),
    TRIP_JOURNAL(4);

    public final int id;

    RouteType(int id) {
        this.id = id;
    }

    /** The type of this id; EXPLORATION for an unknown id. */
    public static RouteType valueOf(int id) {
        for (RouteType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return EXPLORATION;
    }
}
