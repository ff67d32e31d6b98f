package com.velbevik.dao.model.container.travel;

/**
 * The kinds of trip items under the name these callers use; each has the id of the same kind of
 * {@link Trip}.
 */
public class TripType extends Trip {

    public static final TripType DESTINATION = new TripType(Trip.DESTINATION.getId());
    public static final TripType TRANSPORT = new TripType(Trip.TRANSPORT.getId());
    public static final TripType ACCOMMODATION = new TripType(Trip.ACCOMMODATION.getId());
    public static final TripType ACTIVITY = new TripType(Trip.ACTIVITY.getId());
    public static final TripType SERVICE = new TripType(Trip.SERVICE.getId());
    public static final TripType CRUISE = new TripType(Trip.CRUISE.getId());
    public static final TripType VISIT = new TripType(Trip.VISIT.getId());
    public static final TripType MAIN_SCREEN_VISIT = new TripType(Trip.MAIN_SCREEN_VISIT.getId());

    private TripType(int id) {
        super(id);
    }
}
