package com.velbevik.dao.model.container.travel;

import android.database.Cursor;

import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;

import java.time.OffsetDateTime;

/**
 * A trip of the traveller, and the kinds of items a trip holds (DESTINATION, TRANSPORT, ...),
 * each kind being a Trip whose id is the ZTRIPTYPEID of its relation rows. The stored trip itself
 * is an {@link app.poi3.Trip}; the main one is kept in cachedMain.
 */
public class Trip {

    public static final Trip DESTINATION = new Trip(1);
    public static final Trip TRANSPORT = new Trip(2);
    public static final Trip ACCOMMODATION = new Trip(3);
    public static final Trip ACTIVITY = new Trip(4);
    public static final Trip SERVICE = new Trip(5);
    public static final Trip CRUISE = new Trip(6);
    public static final Trip VISIT = new Trip(7);
    public static final Trip MAIN_SCREEN_VISIT = new Trip(8);

    /** The main trip, once read; dropped whenever the main trip changes. */
    public static app.poi3.Trip cachedMain;

    private final int id;

    public OffsetDateTime startDate;
    public OffsetDateTime endDate;
    public String role;
    public String kind;
    public int itemCount;
    public int type;
    public boolean editable;
    public boolean showAllItems;
    public boolean checkInEnabled;
    public boolean guidesAvailable;
    /** Marks a trip that is over, for which the itinerary screen skips its network check. */
    public boolean expired;

    public Trip() {
        this(-1);
    }

    public Trip(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    private static final String[] KIND_NAMES = {"", "destination", "transport", "accommodation", "activity", "service", "cruise", "visit", "visit"};

    /** The kind's name, as its table is named (Z + name): TRANSPORT is "transport". */
    @Override
    public String toString() {
        return id > 0 && id < KIND_NAMES.length ? KIND_NAMES[id] : super.toString();
    }

    public final boolean hasDates() {
        return startDate != null && endDate != null;
    }

    // The stored trips, through app.poi3.Trip, for the callers that name this class.

    public static app.poi3.Trip getCurrentOrLoad(boolean cacheToUse, BaseDao db) {
        return app.poi3.Trip.getCurrentOrLoad(cacheToUse, db);
    }

    /** Reads the main trip again; setCache keeps it as cachedMain. */
    public static app.poi3.Trip load(boolean setCache, BaseDao db) {
        return app.poi3.Trip.loadOrCreateMain(setCache, db);
    }

    public static app.poi3.Trip save(app.poi3.Trip trip, boolean shouldUpdateDateUpdatedAt, boolean loadTrip, BaseDao db) {
        return app.poi3.Trip.save(trip, shouldUpdateDateUpdatedAt, loadTrip, db);
    }

    public static boolean touchUpdatedAt(int tripId, BaseDao db) {
        return app.poi3.Trip.touchUpdatedAt(tripId, db);
    }

    public static void updateCurrentDay(int dayNumber, int tripId, int shareId, boolean withoutUpdatingUpdatedAtDate, TripDatabase db) {
        app.poi3.Trip.updateCurrentDay(dayNumber, tripId, shareId, withoutUpdatingUpdatedAtDate, db);
    }

    public static void updateCurrentDayAndPeriod(int dayNumber, int periodType, int tripId, int shareId, TripDatabase db) {
        app.poi3.Trip.updateCurrentDayAndPeriod(dayNumber, periodType, tripId, shareId, db);
    }

    public static void swapDayNumbers(int day1, int day2, TripDatabase db) {
        app.poi3.Trip.swapDayNumbers(day1, day2, db);
    }

    public static Cursor queryAccommodationPoi(BaseDao db) {
        return app.poi3.Trip.queryAccommodationPoi(db);
    }
}
