package app.itinerary6;

import android.content.Context;
import android.database.Cursor;

import app.work.RequestHeaders;

import com.bumptech.glide.d_2;
import com.velbevik.dao.model.container.travel.Trip;

import app.util2.AppUtils;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Objects;

import ui.list.Identifiable;

import app.poi3.GuideQueries;

import app.transport2.Accommodation;
import app.transport2.Activity2;
import app.transport2.RouteItem;
import app.transport2.Cruise;
import app.transport2.FlightItem;
import app.transport2.GuideItem;
import app.transport2.PlaceItem;
import app.transport2.ScheduleItem;
import app.transport2.TripDayItem;
import app.transport2.TripItem2;
import app.transport2.TransportItem;
import app.transport2.VisitItem;

import app.delegate.DelegatingCallback;

import app.model.ItemRecord;

import app.helpers.AppHelper;

import app.helpers2.TravelUtils;

import app.time.TimeUtils;

import org.json.JSONObject;

/**
 * An item of the trip itinerary. Its type code tells which of the typed entries holds its data.
 */
public final class ItineraryItem implements Identifiable {
    /**
     * This is the fallback code from resolveType. Items of this type read their data from
     * guide.
     */
    private static final int TYPE_GENERIC = 148148;

    /**
     * Extra entries beside the main stop or leg. They are consulted only for trip and
     * place entry types.
     */
    public final ArrayList<TripItem2> stops = new ArrayList<>();
    public final ArrayList<PlaceItem> legs = new ArrayList<>();
    public final int type;
    public DelegatingCallback delegate;
    public TransportItem transport;
    public RouteItem route;
    public Accommodation accommodation;
    public Activity2 activity;
    public ScheduleItem service;
    public TripItem2 stop;
    public FlightItem flight;
    public Cruise cruise;
    public TripDayItem dayItem;
    public GuideItem guide;
    public VisitItem visit;
    public PlaceItem leg;
    public String note;
    /** The code and label of a synthetic row (language, visit info, current day), and its detail. */
    public String code;
    public String label;
    public Object detail;
    public String summary;
    public final int itemId;
    public final int position;
    public final int priority;

    /**
     * The type decides which entry field must be filled afterwards, since the getters read only
     * that field.
     */
    public ItineraryItem(int itemId, int type, int position, int priority) {
        this.itemId = itemId;
        this.type = type;
        this.position = position;
        this.priority = priority;
    }

    /**
     * Maps a row to a type code. Known trip type ids are checked first, then transport subtypes,
     * then destinations. Anything unmatched, including a destination whose travel type is neither
     * 4 nor 5, gets TYPE_GENERIC.
     */
    public static int resolveType(boolean cruiseCheck, Cursor cursor) {
        int typeId = d_2.getInt("ZTI_R_ZTRIPTYPEID", cursor);

        // Step 1: Handle specific known types directly
        if (typeId == Trip.ACCOMMODATION.getId()) return 144;
        if (typeId == Trip.MAIN_SCREEN_VISIT.getId()) return 14146;
        if (typeId == Trip.SERVICE.getId()) return 14165;
        if (typeId == Trip.ACTIVITY.getId()) return 14145;
        if (typeId == Trip.CRUISE.getId()) return 14154;

        // Step 2: Handle transport types
        if (typeId == Trip.TRANSPORT.getId()) {
            String transportType = d_2.getString("ZTITRA_ZTRANSPORT_TYPE", cursor);

            // --- Plane ---
            if ("Plane".equalsIgnoreCase(transportType)) {
                boolean isToLayOver = d_2.getInt("ZTITRA_ZTO_LAYOVER", cursor) == 1;
                boolean isFromLayOver = d_2.getInt("ZTITRA_ZFROM_LAYOVER", cursor) == 1;

                // The both-ends check must run before the single-end checks. Otherwise an item
                // with layovers at both ends would get the departure-layover code.
                if (isToLayOver && isFromLayOver) {
                    return 441452; // Layover on both ends
                }
                if (isFromLayOver) {
                    return 441451; // Layover at departure
                }
                if (isToLayOver) {
                    return 441453; // Layover at arrival
                }
                return 44145; // No layover
            }

            // --- Private Flight Type ---
            if ("Private Flight".equalsIgnoreCase(transportType)) {
                boolean isToLayOver = d_2.getInt("ZTITRA_ZTO_LAYOVER", cursor) == 1;
                boolean isFromLayOver = d_2.getInt("ZTITRA_ZFROM_LAYOVER", cursor) == 1;

                // Same order as the Plane branch: both ends first, then departure, then arrival.
                if (isToLayOver && isFromLayOver) {
                    return 441552; // Layover on both ends
                }
                if (isFromLayOver) {
                    return 441551; // Layover at departure
                }
                if (isToLayOver) {
                    return 441553; // Layover at arrival
                }
                return 44155; // No layover
            }

            // --- Transfer Type ---
            if ("Transfer".equalsIgnoreCase(transportType)) {
                return 14155; // Transfer
            }

            // equalsIgnoreCase is false for null, so a null transport type also lands here.
            return 41414; // Other transport type
        }

        // Step 3: Handle destination types
        if (typeId == Trip.DESTINATION.getId()) {
            // A destination with a positive cruise id gets the cruise-destination code before its
            // travel type is read, but only when cruiseCheck is set.
            if (cruiseCheck) {
                int cruiseId = d_2.getInt("ZTIDES_ZCRUISEID", cursor);
                if (cruiseId > 0) return 1415423; // Destination on a cruise
            }

            int travelType = d_2.getInt("ZVOYAGE_ZTRAVELTYPE", cursor);
            // The substitute 1 matches neither 4 nor 5, so such a row falls through to
            // TYPE_GENERIC, like every other travel type.
            if (travelType == -1) travelType = 1; // Missing travel type counts as 1

            if (5 == travelType) return 14223231;
            if (4 == travelType) return 142232;
        }

        // Step 4: Default fallback
        return TYPE_GENERIC;
    }

    /**
     * Determines if the provided itinerary item type represents a flight.
     *
     * @param type The integer ID of the itinerary type.
     * @return True if any of the known flight type IDs match, false otherwise.
     */
    public static boolean isFlightType(int type) {
        // This must list every code that the Plane and Private Flight branches of resolveType
        // return. A code left out here makes the time, sort and day-offset getters skip the flight
        // entry.
        return type == 44145 || type == 441451 || type == 441452 || type == 441453
                || type == 44155 || type == 441551 || type == 441552 || type == 441553;
    }

    /**
     * Builds the schedule entry of this item from the cursor row, including the service details
     * read from the row's JSON data.
     *
     * @param cursor The database cursor positioned on the service row.
     * @param ctx    The context used to read the data column and format the date range.
     */
    public void bindCursor(Cursor cursor, Context ctx) {
        ScheduleItem schedule = new ScheduleItem(d_2.getInt("_id", cursor),
                d_2.getInt("ZTISER_ZID", cursor),
                d_2.getInt("ZTISER_ZDAYDESTINATION", cursor),
                d_2.getInt("ZTISER_ZDAYNUMBER", cursor),
                AppHelper.toUtcDateTime(d_2.getLong("ZTISER_ZSTARTDATE", cursor)),
                AppHelper.toUtcDateTime(d_2.getLong("ZTISER_ZENDDATE", cursor)));

        JSONObject serviceData = AppUtils.parseJsonObject(d_2.getDecryptedString("ZTISER_ZDATA", cursor, ctx));
        JSONObject services = serviceData.optJSONObject("services");
        // Without a services object the schedule keeps only the cursor columns, and it still
        // replaces service below.
        if (services != null) {
            String serviceType = AppUtils.nonNullOr(services.optString("service_type"), "");
            String title = AppUtils.nonNullOr(services.optString("title"), "");
            String comments = AppUtils.nonNullOr(services.optString("comments"), "");
            JSONObject airport = services.optJSONObject("airport");
            String airportRef = airport != null ? AppUtils.nonNullOr(airport.optString("name"), "") : "";
            // When services is present, start_date and end_date must hold ISO-8601 dates if given,
            // because LocalDate.parse throws on anything else. A missing key gives a null date.
            LocalDate startDate = services.optString("start_date").isEmpty() ? null : LocalDate.parse(services.optString("start_date"));
            LocalDate endDate = services.optString("end_date").isEmpty() ? null : LocalDate.parse(services.optString("end_date"));
            LocalTime startTime = TimeUtils.parseTime(services.optString("start_time"));
            LocalTime endTime = TimeUtils.parseTime(services.optString("end_time"));

            schedule.title = RequestHeaders.toTitle(serviceType);
            schedule.subtitle = "" + AppUtils.nonNullOr(title, "");
            schedule.notes = comments;
            schedule.location = AppUtils.nonNullOr(airportRef, "");

            // Formatted date range of the service, with times when both are known.
            schedule.summary = (startDate == null || endDate == null) ? null
                    : (startTime == null || endTime == null)
                    ? TravelUtils.formatDateRangeSpanned(TimeUtils.toDateTime(startDate, null), TimeUtils.toDateTime(endDate, null), ctx)
                    : TravelUtils.formatDateRangeSpanned(TimeUtils.toDateTime(startDate, startTime), TimeUtils.toDateTime(endDate, endTime), ctx);

            schedule.startDateTime = ScheduleItem.combineDateAndTime(startDate, startTime);
            schedule.endDateTime = ScheduleItem.combineDateAndTime(endDate, endTime);
            schedule.startTime = startTime;
            schedule.endTime = endTime;
        }
        service = schedule;
    }

    /**
     * Compares the contents of this itinerary item with another object.
     * Returns true if the two objects are instances of ItineraryItem and all their properties are equal.
     *
     * @param o The object to compare with this itinerary item.
     * @return True if the content of the two objects is the same, false otherwise.
     */
    @Override
    public boolean areContentsTheSame(Object o) {
        // This compares every field, including delegate, route and both extra lists, so any
        // change to entry data makes the contents differ.
        return ItineraryItem.class == o.getClass() && type == ((ItineraryItem) o).type
                && itemId == ((ItineraryItem) o).itemId && position == ((ItineraryItem) o).position
                && priority == ((ItineraryItem) o).priority
                && Objects.equals(accommodation, ((ItineraryItem) o).accommodation)
                && Objects.equals(activity, ((ItineraryItem) o).activity)
                && Objects.equals(visit, ((ItineraryItem) o).visit)
                && Objects.equals(service, ((ItineraryItem) o).service)
                && Objects.equals(stop, ((ItineraryItem) o).stop)
                && Objects.equals(flight, ((ItineraryItem) o).flight)
                && Objects.equals(transport, ((ItineraryItem) o).transport)
                && Objects.equals(route, ((ItineraryItem) o).route)
                && Objects.equals(cruise, ((ItineraryItem) o).cruise)
                && Objects.equals(dayItem, ((ItineraryItem) o).dayItem)
                && Objects.equals(guide, ((ItineraryItem) o).guide)
                && Objects.equals(leg, ((ItineraryItem) o).leg)
                && Objects.equals(note, ((ItineraryItem) o).note)
                && Objects.equals(code, ((ItineraryItem) o).code)
                && Objects.equals(label, ((ItineraryItem) o).label)
                && Objects.equals(detail, ((ItineraryItem) o).detail)
                && Objects.equals(delegate, ((ItineraryItem) o).delegate)
                && Objects.equals(summary, ((ItineraryItem) o).summary)
                && Objects.equals(stops, ((ItineraryItem) o).stops)
                && Objects.equals(legs, ((ItineraryItem) o).legs);
    }

    /**
     * Retrieves the closing date and time of the entry that holds this item's data, chosen by the item's type.
     * Where a separate closing time of day is known, it is applied to the date.
     *
     * @return The closing OffsetDateTime, or null if the type is not handled.
     */
    public OffsetDateTime getStartTime() {
        // Each branch reads the entry that matches the type. That field must be set, or a
        // NullPointerException follows.
        if (type == 14165) {
            return service.endDateTime;
        } else if (type == 14145) {
            return activity.endDate;
        } else if (type == 14146) {
            if (visit.endDate != null && visit.endTime != null) {
                // This keeps the offset of endDate and swaps in the time of day. For example,
                // endDate 00:00+02:00 with endTime 17:30 gives 17:30+02:00 on the same date.
                return OffsetDateTime.of(visit.endDate.toLocalDate(), visit.endTime, visit.endDate.getOffset());
            }
            return visit.endDate;
        } else if (type == 144) {
            if (accommodation.endDate != null && accommodation.checkOutTime != null) {
                return OffsetDateTime.of(accommodation.endDate.toLocalDate(), accommodation.checkOutTime, accommodation.endDate.getOffset());
            }
            return accommodation.endDate;
        } else if (type == 14223231) {
            return stop.endDate;
        } else if (isMultiDay()) {
            return leg.endDate;
        } else if (isFlightType(type)) {
            return flight.endTime;
        } else if (type == 41414) {
            return transport.endDate;
        } else if (type == 14155) {
            return route.endDate;
        } else if (type == 14154) {
            return cruise.endDate;
        } else if (type == 1415423) {
            return dayItem.endDate;
        } else if (type == TYPE_GENERIC) {
            if (guide.endDate != null && guide.endTime != null) {
                return TimeUtils.atTime(guide.endDate, guide.endTime);
            }
            return guide.endDate;
        }
        return null;
    }

    /**
     * Retrieves the item's final moment, used for sorting or end-of-day context.
     * For generic and multi-day items, takes the hour of day to the latest of getEndTime().
     * For other items returns getStartTime(); an accommodation without a closing time of day
     * is moved to the latest hour of the previous day.
     *
     * @return The OffsetDateTime representing the last moment of this item.
     */
    public OffsetDateTime getLastMoment() {
        // Generic and place entries take the opening moment from getEndTime, not the closing one.
        if (isGenericType() || isMultiDay()) {
            OffsetDateTime endTime = getEndTime();
            // LocalTime.MAX.getHour() is 23. Only the hour changes, so an opening at 08:30 gives
            // 23:30 on the same date.
            return endTime == null ? null : endTime.withHour(LocalTime.MAX.getHour());
        }

        OffsetDateTime startTime = getStartTime();
        // An accommodation without a checkout time ends at hour 23 of the day before its end date.
        // For example, an end of 00:00 on day D gives 23:00 on day D-1, with minutes and offset
        // unchanged.
        return startTime != null && !hasReservation() && isAccommodation() ? startTime.withHour(LocalTime.MAX.getHour()).minusDays(1) : startTime;
    }

    /**
     * Retrieves the flight's departure ID, if there is a flight.
     *
     * @return The departure ID or -1 if there is no flight.
     */
    public int getDepartureId() {
        // Returns -1 whenever no flight entry is set, whatever the type.
        return flight != null ? flight.prevFlightId : -1;
    }

    /**
     * Retrieves the flight's arrival ID, if there is a flight.
     *
     * @return The arrival ID or -1 if there is no flight.
     */
    public int getArrivalId() {
        return flight != null ? flight.nextFlightId : -1;
    }

    /**
     * Compares this itinerary item with another object for equality.
     * Two objects are considered equal if they are of the same class and have the same ID, type, and priority.
     *
     * @param obj The object to compare with this itinerary item.
     * @return True if the objects are considered equal, false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        // Only itemId, type and priority count, so items that differ only in position or entry
        // data are equal. areContentsTheSame compares everything.
        return obj != null && ItineraryItem.class == obj.getClass() && itemId == ((ItineraryItem) obj).itemId
                && type == ((ItineraryItem) obj).type && priority == ((ItineraryItem) obj).priority;
    }

    /**
     * Retrieves the primary image for this item. Where several entries have an image,
     * the one with the lowest priority value is chosen.
     *
     * @return The ItemRecord containing the primary image information.
     */
    public ItemRecord getPrimaryImage() {
        ItemRecord selectedInfo = null;
        int highestPriority = Integer.MAX_VALUE;

        // Case 1: Trip entries
        if (type == 14223231) {
            if (stop != null && stop.costInfo != null) {
                selectedInfo = stop.costInfo;
                highestPriority = stop.priority;
            }
            for (TripItem2 extra : stops) {
                // The strict comparison keeps the earlier entry on ties, so the main entry beats
                // extras of equal priority. An entry whose priority is Integer.MAX_VALUE is never
                // chosen from the extras.
                if (extra.costInfo != null && highestPriority > extra.priority) {
                    highestPriority = extra.priority;
                    selectedInfo = extra.costInfo;
                }
            }
            return selectedInfo;
        }

        // Case 2: Place entries
        if (type == 142232) {
            if (leg != null && leg.picture != null) {
                selectedInfo = leg.picture;
                highestPriority = leg.priority;
            }
            for (PlaceItem extra : legs) {
                if (extra.picture != null && highestPriority > extra.priority) {
                    highestPriority = extra.priority;
                    selectedInfo = extra.picture;
                }
            }
            return selectedInfo;
        }

        // Case 3: A single entry
        if (isMultiDay()) {
            if (leg != null && leg.picture != null) {
                return leg.picture;
            }
        } else if (guide != null && guide.picture != null) {
            return guide.picture;
        }

        return null;
    }

    /**
     * Returns the sort order of the item based on its type.
     * The sort order is used to arrange the items in the itinerary.
     *
     * @return The sort order as an integer.
     */
    public int getSortOrder() {
        if (type == 14165) return service.sortOrder;
        if (type == 14145) return activity.sortOrder;
        if (type == 14146) return visit.sortOrder;
        if (type == 144) return accommodation.sortOrder;
        if (type == 14223231) return stop.sortOrder;
        if (isMultiDay()) return leg.sortOrder;
        if (isFlightType(type)) return flight.sortOrder;
        if (type == 41414) return transport.sortOrder;
        if (type == 14155) return route.sortOrder;
        if (type == 14154) return cruise.sortOrder;
        if (type == 1415423) return dayItem.sortOrder;
        if (type == TYPE_GENERIC) return guide.sortOrder;
        // Unhandled types get 0 and so sort together with items whose sort order is 0.
        return 0;
    }

    @Override
    public int getId() {
        return itemId;
    }

    /**
     * Retrieves the day offset value for this itinerary item.
     *
     * @return The day offset as an integer, or -10000 if the type is not handled.
     */
    public int getDayOffset() {
        if (type == 14165) return service.dayOffset;
        if (type == 14145) return activity.dayOffset;
        if (type == 14146) return visit.dayOffset;
        if (type == 144) return accommodation.dayOffset;
        if (type == 14223231) return stop.dayOffset;
        if (isMultiDay()) return leg.dayOffset;
        if (isFlightType(type)) return flight.dayOffset;
        if (type == 41414) return transport.dayOffset;
        if (type == 14155) return route.dayOffset;
        if (type == 14154) return cruise.dayOffset;
        if (type == 1415423) return dayItem.dayOffset;
        if (type == TYPE_GENERIC) return guide.dayOffset;
        // -10000 marks a type that none of the branches handle.
        return -10000;
    }

    /**
     * Generates a hash code for this itinerary item.
     * The hash code is generated from the attributes that equals compares: type, item ID and priority.
     *
     * @return The hash code of the itinerary item.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type, itemId, priority);
    }

    /**
     * Retrieves the opening date and time of the entry that holds this item's data, chosen by the item's type.
     * Where a separate opening time of day is known, it is applied to the date.
     *
     * @return The opening OffsetDateTime, or null if the type is not handled.
     */
    public OffsetDateTime getEndTime() {
        if (type == 14165) return service.startDateTime;
        else if (type == 14145) return activity.startDate;
        else if (type == 14146) {
            if (visit.startDate != null && visit.startTime != null) {
                return OffsetDateTime.of(visit.startDate.toLocalDate(), visit.startTime, visit.startDate.getOffset());
            }
            return visit.startDate;
        } else if (type == 144) {
            final LocalTime checkInTime = accommodation.checkInTime;
            if (accommodation.startDate != null && checkInTime != null) {
                // Only hour and minute are replaced, so seconds and nanoseconds of startDate stay.
                // For example, a start at 00:00:45 with check-in 14:00 gives 14:00:45.
                return accommodation.startDate.withHour(checkInTime.getHour()).withMinute(checkInTime.getMinute());
            }
            return accommodation.startDate;
        } else if (type == 14223231) {
            return stop.startDate;
        } else if (isMultiDay()) {
            return leg.startDate;
        } else if (isFlightType(type)) {
            return flight.startTime;
        } else if (type == 41414) {
            return transport.startDate;
        } else if (type == 14155) {
            return route.startDate;
        } else if (type == 14154) {
            return cruise.startDate;
        } else if (type == 1415423) {
            return dayItem.startDate;
        } else if (type == TYPE_GENERIC) {
            if (guide.startDate != null && guide.startTime != null) {
                return TimeUtils.atTime(guide.startDate, guide.startTime);
            }
            return guide.startDate;
        }
        return null;
    }

    /**
     * Returns the opening moment for display. When the opening has no known time of day, the hour
     * defaults by kind and the minutes stay, so a generic opening at 00:00 shows as 09:00.
     */
    public OffsetDateTime getDisplayTime() {
        OffsetDateTime endTime = getEndTime();
        if (endTime == null || hasEndDetail()) return endTime;

        if (isAccommodation()) {
            return endTime.withHour(15); // defaults to 3:00 PM
        } else if (isGenericType() || isMultiDay()) {
            return endTime.withHour(9); // defaults to 9:00 am
        } else {
            return endTime;
        }
    }

    /**
     * Determines whether the closing date of the item carries an explicit time of day.
     *
     * @return True if a closing time is known, false otherwise.
     */
    public boolean hasReservation() {
        // Activities always count as timed, and place and trip entries never do. getLastMoment
        // relies on this answer.
        if (type == 14165) return service.endTime != null;
        if (type == 14145) return true; // Activity always counts as having the time
        else if (type == 14146) return visit.endDate != null && visit.endTime != null;
        else if (type == 144) return accommodation.checkOutTime != null;
        else if (isMultiDay() || type == 14223231) return false;
        else if (isFlightType(type)) return flight.details != null && flight.details.hasEndTime;
        else if (type == 41414) return transport.details != null && transport.details.hasEndTime;
        else if (type == 14155) return route.routeDetails != null && route.routeDetails.hasEndTime;
        else if (type == 14154) return cruise.details != null && cruise.details.hasEndTime;
        else if (type == 1415423) return dayItem.endTime != null;
        else if (type == TYPE_GENERIC) return guide.endTime != null;
        // Types not listed count as having a closing time.
        return true;
    }

    /**
     * Checks for the availability of media images or pictures associated with this item,
     * including the extra entries of trip and multi-day items.
     *
     * @return True if any complete image is found, false otherwise.
     */
    public boolean hasImages() {
        // Case 1: Trip entries
        if (type == 14223231) {
            if (stop != null && ItemRecord.isComplete(stop.costInfo)) return true;
            for (TripItem2 extra : stops) {
                if (ItemRecord.isComplete(extra.costInfo)) return true;
            }
            return false;
        }

        // Case 2: Place entries
        if (isMultiDay()) {
            if (leg != null && ItemRecord.isComplete(leg.picture)) return true;
            for (PlaceItem extra : legs) {
                if (ItemRecord.isComplete(extra.picture)) return true;
            }
            return false;
        }

        // Case 3: A single entry
        return guide != null && ItemRecord.isComplete(guide.picture);
    }

    /**
     * Determines whether the opening date of the item carries an explicit time of day.
     *
     * @return True if an opening time is known, false otherwise.
     */
    public boolean hasEndDetail() {
        // getDisplayTime relies on this answer to decide whether to apply a default hour.
        if (type == 14165) return service.startTime != null;
        if (type == 14145) return true; // Activity always counts as having the time
        else if (type == 14146) return visit.startDate != null && visit.startTime != null;
        else if (type == 144) return accommodation.checkInTime != null;
        else if (isMultiDay() || type == 14223231) return false;
        else if (isFlightType(type)) return flight.hasDepartureTime;
        else if (type == 41414) return transport.departureHasTime;
        else if (type == 14155) return route.routeDetails != null && route.routeDetails.hasStartTime;
        else if (type == 14154) return cruise.details != null && cruise.details.hasStartTime;
        else if (type == 1415423) return dayItem.startTime != null;
        else if (type == TYPE_GENERIC) return guide.startTime != null;
        // Types not listed count as having an opening time.
        return true;
    }

    /**
     * Checks if this item represents an accommodation (Hotel) property.
     *
     * @return True if type is ACCOMMODATION, false otherwise.
     */
    public boolean isAccommodation() {
        return type == 144;
    }

    /**
     * Checks if this item's data is held in place entries.
     *
     * @return True if the type is one of the place entry types.
     */
    public boolean isMultiDay() {
        // These are the codes whose data sit in leg. getPrimaryImage and isComplete treat
        // 142232 apart from the other three.
        return type == 142232 || type == 1481491 || type == 1481492 || type == 1481493;
    }

    /**
     * Determines whether the summaries of the item's entries, extra entries included, all pass
     * GuideQueries.isEmptyOrGhostSku.
     *
     * @return True if the main entry exists and every checked summary passes.
     */
    public boolean isComplete() {
        // Trip entries
        if (type == 14223231) {
            // Any extra that fails ends the check with false. With no extras the main entry alone
            // decides, and a null main entry gives false.
            for (TripItem2 extra : stops) {
                if (!GuideQueries.isEmptyOrGhostSku(extra.summary)) return false;
            }
            return stop != null && GuideQueries.isEmptyOrGhostSku(stop.summary);
        }

        // Place entries
        if (type == 142232) {
            for (PlaceItem extra : legs) {
                if (!GuideQueries.isEmptyOrGhostSku(extra.summary)) return false;
            }
            return leg != null && GuideQueries.isEmptyOrGhostSku(leg.summary);
        }

        // Single entry
        if (isMultiDay()) {
            return leg != null && GuideQueries.isEmptyOrGhostSku(leg.summary);
        } else {
            return guide != null && GuideQueries.isEmptyOrGhostSku(guide.summary);
        }
    }

    /**
     * Determines if the current item falls under the service-like types.
     *
     * @return True if the type is the service type, a place entry type or the trip entry type.
     */
    public boolean isServiceLike() {
        return type == 1481491 || type == 14165 || type == 141654 || type == 141652 || type == 1481492
                || type == 1481493 || type == 142232 || type == 14223231;
    }

    /**
     * Checks if this item has the fallback type given when no other type applies.
     *
     * @return True if the type equals TYPE_GENERIC.
     */
    public boolean isGenericType() {
        return type == TYPE_GENERIC;
    }

    /** The flights-only map's key: the flight's own id, or the item's for other rows. */
    public int key() {
        return flight != null ? flight.entryId : itemId;
    }

    /** The key of the previous leg of a connection, -1 when there is none. */
    public int previousKey() {
        return flight != null ? flight.prevFlightId : -1;
    }

    /** The section the row is listed under: its day. */
    public int sectionKey() {
        return getDayOffset();
    }

    /** A row with a start time is placed by it. */
    public boolean isScheduled() {
        return getStartTime() != null;
    }

    public OffsetDateTime getScheduledTime() {
        return getStartTime();
    }
}
