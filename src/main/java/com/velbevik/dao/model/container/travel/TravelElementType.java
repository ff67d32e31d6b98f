package com.velbevik.dao.model.container.travel;

/**
 * The kinds of trip items under the name these callers use; each has the id of the same kind of
 * {@link Trip}.
 */
public class TravelElementType extends Trip {

    public static final TravelElementType DESTINATION = new TravelElementType(Trip.DESTINATION.getId());
    public static final TravelElementType TRANSPORT = new TravelElementType(Trip.TRANSPORT.getId());
    public static final TravelElementType ACCOMMODATION = new TravelElementType(Trip.ACCOMMODATION.getId());
    public static final TravelElementType ACTIVITY = new TravelElementType(Trip.ACTIVITY.getId());
    public static final TravelElementType SERVICE = new TravelElementType(Trip.SERVICE.getId());
    public static final TravelElementType CRUISE = new TravelElementType(Trip.CRUISE.getId());
    public static final TravelElementType VISIT = new TravelElementType(Trip.VISIT.getId());
    public static final TravelElementType MAIN_SCREEN_VISIT = new TravelElementType(Trip.MAIN_SCREEN_VISIT.getId());

    private TravelElementType(int id) {
        super(id);
    }
}
