package com.velbevik.dao.model.container.travel;

/**
 * The trip roles of {@link TripRole} that these callers name.
 */
public final class TravelRole {

    public static final TripRole ROLE_TRAVELER = TripRole.ROLE_TRAVELER;

    private TravelRole() {
    }
}
