package com.velbevik.dao.model.container.travel;

/**
 * The kinds of trip items under the name these callers use; each has the id of the same kind of
 * {@link Trip}.
 */
public class TripItemType extends Trip {

    public static final TripItemType DESTINATION = new TripItemType(Trip.DESTINATION.getId());
    public static final TripItemType TRANSPORT = new TripItemType(Trip.TRANSPORT.getId());
    public static final TripItemType ACCOMMODATION = new TripItemType(Trip.ACCOMMODATION.getId());
    public static final TripItemType ACTIVITY = new TripItemType(Trip.ACTIVITY.getId());
    public static final TripItemType SERVICE = new TripItemType(Trip.SERVICE.getId());
    public static final TripItemType CRUISE = new TripItemType(Trip.CRUISE.getId());
    public static final TripItemType VISIT = new TripItemType(Trip.VISIT.getId());
    public static final TripItemType MAIN_SCREEN_VISIT = new TripItemType(Trip.MAIN_SCREEN_VISIT.getId());

    private TripItemType(int id) {
        super(id);
    }
}
