package com.velbevik.dao.model.container.travel;

/**
 * The kinds of trip items under the name these callers use; each has the id of the same kind of
 * {@link Trip}.
 */
public class TravelItemType extends Trip {

    public static final TravelItemType DESTINATION = new TravelItemType(Trip.DESTINATION.getId());
    public static final TravelItemType TRANSPORT = new TravelItemType(Trip.TRANSPORT.getId());
    public static final TravelItemType ACCOMMODATION = new TravelItemType(Trip.ACCOMMODATION.getId());
    public static final TravelItemType ACTIVITY = new TravelItemType(Trip.ACTIVITY.getId());
    public static final TravelItemType SERVICE = new TravelItemType(Trip.SERVICE.getId());
    public static final TravelItemType CRUISE = new TravelItemType(Trip.CRUISE.getId());
    public static final TravelItemType VISIT = new TravelItemType(Trip.VISIT.getId());
    public static final TravelItemType MAIN_SCREEN_VISIT = new TravelItemType(Trip.MAIN_SCREEN_VISIT.getId());

    private TravelItemType(int id) {
        super(id);
    }
}
