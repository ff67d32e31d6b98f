/*
 * Builds itinerary rows for a calendar from database cursors and trip day ranges, as a loader
 * whose running flag stop clears. The constructor at once schedules an ItineraryJob on the network
 * executor with this model. buildSegments walks each trip day, creating one item per day index or
 * attaching further legs or stops to the existing one. addStopovers and addHolidayItems add marker
 * items for holiday visits. addItem records each new item's sort order and optional index and sets
 * changed. sortSegments orders items by their arrival and departure links.
 */
package app.trip.calendar;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import androidx.camera.core.impl.k1_2;

import app.poi.AnalyticsTracker;
import app.concurrent.AppExecutors;
import app.dispatch.HeaderViews;
import app.itinerary6.ItineraryItem;
import app.itinerary.job.ItineraryJob;
import app.loader.ActiveLoader;
import app.transport2.GuideItem;
import app.transport2.PlaceItem;
import app.transport2.TripItem2;
import app.transport2.VisitRecord;
import time.TimeUtils;
import com.velbevik.dao.model.container.travel.Trip;
import app.util2.AppUtils;
import settings.TripSettings;

import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;

public final class CalendarViewModel extends ActiveLoader
{
  public final Context context;
  /**
   * Sort orders of every item passed to addItem, in insertion order.
   */
  public final ArrayList itemIds = new ArrayList();
  /**
   * Indexes of items added with addedIndex true; addHolidayItems skips a day already listed here.
   */
  public final ArrayList itemIndexes = new ArrayList();
  /**
   * Next id for newItem and holiday items; each id is used once, then incremented.
   */
  public int nextItemId = 0;
  /**
   * Set by addItem once any item is added; nothing here clears it.
   */
  public boolean changed = false;
  public boolean hasNewItems;
  public AnalyticsTracker tripSource;
  public AnalyticsTracker anniversarySource;
  public AnalyticsTracker segmentSource;
  public AnalyticsTracker holidaySource;
  /** The rows of the last itinerary build and their sections. */
  public final ArrayList items = new ArrayList();
  public final SparseArray sections = new SparseArray();
  public int page;
  public boolean hasEntries;
  public boolean hasPeriods;
  /** The ancillaries of the itinerary rows, loaded on first use and kept for later builds. */
  public AnalyticsTracker safetyAncillary;
  public AnalyticsTracker veriflyAncillary;
  public AnalyticsTracker cruiseAncillary;
  public AnalyticsTracker accommodationAncillary;


  public CalendarViewModel(Application application) {
    context = application;
    // Work starts as soon as the model exists, with this model handed to the job.
    AppExecutors.runNetwork(new ItineraryJob(22, 8, this));
  }


  /**
   * Fills days with each day from start through end. Fills weeks from the truncated start boundary
   * one day at a time up to the boundary span's length. Both use TimeUtils.diffDays, so fractional
   * lengths change the counts.
   */
  public static HeaderViews computeDayRanges(OffsetDateTime start, OffsetDateTime end, OffsetDateTime firstDay, OffsetDateTime lastDay) {
    HeaderViews ranges = new HeaderViews();
    ranges.days = null;
    ranges.weeks = null;
    ranges.firstDay = firstDay;
    ranges.lastDay = lastDay;

    int totalDays = Math.round(TimeUtils.countDays(firstDay, lastDay) + 1L);
    int offsetDays = Math.round(TimeUtils.countDays(start, (OffsetDateTime) ranges.firstDay));
    int remainingDays = Math.round(TimeUtils.countDays(end, (OffsetDateTime) ranges.lastDay));

    if (offsetDays < 0) offsetDays = Math.abs(offsetDays);

    ArrayList<OffsetDateTime> dayList = new ArrayList<OffsetDateTime>();
    double length = TimeUtils.diffDays(start, end);
    // A zero length still yields one day, start itself. A negative length yields none, since the
    // loop needs a positive length.
    if (length == 0) {
      dayList.add(start);
    } else {
      // For a length of 2 this adds start plus 0, 1 and 2, three days. For 2.5 it adds four, as i
      // runs while below 3.5.
      for (int i = 0; length > 0 && i < length + 1; i++)
        dayList.add(start.plusDays(i));
    }
    ranges.days = dayList.toArray(new OffsetDateTime[0]);

    length = TimeUtils.diffDays(
        TimeUtils.startOfDay(start, (OffsetDateTime) ranges.firstDay),
        TimeUtils.endOfDay(end, (OffsetDateTime) ranges.lastDay)
    );
    dayList.clear();
    int i = 0;
    start = TimeUtils.truncateToDay(TimeUtils.startOfDay(start, (OffsetDateTime) ranges.firstDay));
    dayList.add(start);
    while (length >= 1 && i < length) dayList.add(start.plusDays(++i));
    ranges.weeks = dayList.toArray(new OffsetDateTime[0]);

    return ranges;
  }

  /**
   * Unlike computeDayRanges, a zero or negative length gives an empty array. Each day is truncated
   * to its start.
   */
  public static OffsetDateTime[] daysBetween(OffsetDateTime start, OffsetDateTime end) {
    double length = TimeUtils.diffDays(start, end);
    ArrayList<OffsetDateTime> days = new ArrayList<>();
    for (int i = 0; length > 0 && i < length + 1; i++)
      days.add(TimeUtils.truncateToDay(start.plusDays(i)));
    return  days.toArray(new OffsetDateTime[0]);
  }


  public static void sortSegments(ArrayList<ItineraryItem> items, SparseArray<ItineraryItem> itemsByIndex, TripSettings trip, ArrayList<Integer> sortedIndexes) {
    sortedIndexes.sort(new k1_2(28));
    boolean hasTrip = trip != null && trip.tripRange != null;
    int minIndex = 0;
    // The lower bound is the first sorted index when that is negative, else 0. Both bounds stay 0
    // when there is no trip range.
    if (hasTrip) minIndex = Math.min(0, sortedIndexes.isEmpty() ? 0 : sortedIndexes.get(0));
    int maxIndex = 0;
    if (hasTrip && !sortedIndexes.isEmpty()) maxIndex = ((Integer) com.google.android.gms.internal.firebase_auth_api.a_2.i(1, sortedIndexes)).intValue();

    SparseArray<ItineraryItem> previousItems = new SparseArray<>();
    for (ItineraryItem itineraryItem1 : items) {
      ItineraryItem item = itineraryItem1;
      // Follows arrival links through itemsByIndex until an id of 0 or below or a missing index.
      // Each step overwrites the entry for the outer item's arrival id, so it ends on the farthest
      // item reached. Example: arrival 5 leads to B, B's arrival 7 leads to C, C's arrival is 0,
      // so 5 maps to C. The links must reach such an end for the walk to stop.
      do {
        if (item.getArrivalId() <= 0) {
          break;
        }
        item = itemsByIndex.get(item.getArrivalId());
        if (item == null) {
          break;
        }
        previousItems.put(itineraryItem1.getArrivalId(), item);
      } while (true);
    }

    SparseArray<ItineraryItem> nextItems = new SparseArray<>();
    // The same walk over departure links fills nextItems, which the comparator uses with
    // previousItems.
    for (ItineraryItem itineraryItem : items) {
      ItineraryItem item = itineraryItem;
      do {
        if (item.getDepartureId() <= 0) {
          break;
        }
        item = itemsByIndex.get(item.getDepartureId());
        if (item == null) {
          break;
        }
        nextItems.put(itineraryItem.getDepartureId(), item);
      } while (true);
    }

    items.sort(new ItineraryComparator(previousItems, hasTrip, minIndex, maxIndex, nextItems));
  }


  @Override
  public final void stop() {
    // Only clears the flag. A running buildSegments sees it at its next day and stops, keeping the
    // items already added.
    running = false;
  }

  /**
   * Every item's sort order goes to itemIds, but its index only when addedIndex is true, so the
   * two lists can differ in length.
   */
  public final void addItem(boolean addedIndex, ArrayList itineraryItems, ItineraryItem item, int index) {
    itineraryItems.add(item);
    itemIds.add(item.getSortOrder());
    if (addedIndex) itemIndexes.add(index);
    if (!changed) changed = true;
  }

  public final void buildSegments(
      Cursor cursor, int type, int from, int to, TripSettings trip,
      ArrayList itineraryItems, SparseArray<ItineraryItem> itemsByIndex,
      ArrayList<Integer> sortedIndexes, SparseArray<VisitRecord> visitsByIndex, OffsetDateTime[] sharedSegments
  ) {
    ItineraryItem previous;
    // The GuideItem read from the cursor supplies the start and end dates and the base offsets for
    // visit and day indexes.
    GuideItem guideItem = new GuideItem(trip, tripSource, cursor, sortedIndexes, context, this);

    OffsetDateTime start = guideItem.startDate;
    OffsetDateTime end = guideItem.endDate;
    // Whole days between start and end, plus one. A span of 2 days 5 hours truncates to 2 and
    // gives 3 passes.
    double dayCount = ((int) (double) TimeUtils.durationBetween(start, end).toDays() + 1);

    // trip must be non-null, and tripRange must hold at least two entries.
    OffsetDateTime[] days = (OffsetDateTime[]) computeDayRanges(trip.tripRange[0], trip.tripRange[1], start, end).days;
    // No day in the displayed range means no items are built.
    if (days.length == 0) return;

    OffsetDateTime first = days[0];
    OffsetDateTime last = days[days.length - 1];
    OffsetDateTime currentDayDate = TimeUtils.truncateToDay(start);

    int calendarIndex = 0;
    for (int daysDisplayed = 0; daysDisplayed < dayCount; daysDisplayed++) {
      if (!running) break;
      // Days outside the displayed range are skipped but counted in calendarIndex, which shifts
      // the list index of later new rows.
      if (!TimeUtils.isInRange(currentDayDate, first, last)) {
        calendarIndex++;
        currentDayDate = currentDayDate.plusDays(1);
        continue;
      }

      OffsetDateTime currentEndTime = currentDayDate.with(LocalTime.MAX);
      OffsetDateTime lastDate = TimeUtils.endOfDay(currentEndTime, end);

      int visitIndex = guideItem.baseDay + daysDisplayed;
      int dayIndex = guideItem.dayDestination + daysDisplayed;
      // An existing item at this day index takes the new leg or stop instead of a new row being
      // added.
      previous = itemsByIndex.get(dayIndex);

      VisitRecord visit = visitsByIndex.get(visitIndex);
      boolean selected = sortedIndexes.contains(visitIndex);
      ItineraryItem usage;

      switch (type) {
        // Type 142232 builds a PlaceItem as the leg; any other type builds a TripItem2 as the
        // stop. newItem takes an id even when an earlier item absorbs the result, so ids can skip.
        case 142232:
          usage = newItem(type, from, to);
          PlaceItem placeItem = new PlaceItem(trip, guideItem, selected, visit, dayIndex, visitIndex, currentDayDate, lastDate, TimeUtils.indexOfDay(currentDayDate, sharedSegments), tripSource, context);
          usage.leg = placeItem;
          if (previous != null) {
            previous.legs.add(placeItem);
          } else {
            itemsByIndex.put(dayIndex, usage);
            hasNewItems = true;
            // The list index is the day index minus the skipped days; day index 5 after 2 skipped
            // days gives 3.
            addItem(true, itineraryItems, usage, dayIndex - calendarIndex);
          }
          break;
        default:
          usage = newItem(type, from, to);
          TripItem2 tripItem = new TripItem2(trip, guideItem, selected, visit, visitIndex, dayIndex, currentDayDate, lastDate, TimeUtils.indexOfDay(currentDayDate, sharedSegments), context);
          usage.stop = tripItem;
          if (previous != null) {
            previous.stops.add(tripItem);
          } else {
            itemsByIndex.put(dayIndex, usage);
            hasNewItems = true;
            addItem(true, itineraryItems, usage, dayIndex - calendarIndex);
          }
          break;
      }
      currentDayDate = currentDayDate.plusDays(1);
    }
  }

  public final void addHolidayItems(ArrayList<VisitRecord> usages, Trip trip, OffsetDateTime[] holidayDates, OffsetDateTime[] displayedSegments, ArrayList itineraryitems) {

    // Only trip types 4 and 5 that have holiday dates get markers.
    if (trip.type != 4 && trip.type != 5 || holidayDates == null) {
      return;
    }
    for (VisitRecord visit : usages) {
      // dayNumber counts from 1 into holidayDates; a null entry skips the visit.
      OffsetDateTime markerDate = (OffsetDateTime) AppUtils.getArrayItemOrNull(visit.dayNumber - 1, holidayDates);
      if (markerDate == null) {
        continue;
      }
      int dayIndex = TimeUtils.indexOfDay(markerDate, holidayDates);
      // Adds at most one marker per day index not yet in itemIndexes; addItem then records it, so
      // a later visit on the same day is skipped.
      if (!itemIndexes.contains(dayIndex)) {
        int anniversaryType = 1481493;
        // Type 4 uses 1481492 and type 5 uses 1481493, as both type values of the item.
        if (trip.type == 4)
          anniversaryType = 1481492;

        int miscTypeQuota = anniversaryType;
        // nextItemId - 1 is the id just taken, so the id and the sort order match.
        ItineraryItem item = new ItineraryItem(nextItemId++, anniversaryType, miscTypeQuota, nextItemId - 1);
        item.leg = new PlaceItem(trip, visit, dayIndex, visit.dayNumber, markerDate, markerDate.with(LocalTime.MAX), TimeUtils.indexOfDay(markerDate, displayedSegments), context);
        addItem(true, itineraryitems, item, dayIndex);
      }
    }
  }


  /** Reads the main trip's visits from the cursor, closes it, and adds their day items. */
  public final void addStopovers(Cursor cursor, Trip trip, OffsetDateTime[] tripDays, OffsetDateTime[] displayedSegments, ArrayList itineraryItems) {
    ArrayList<VisitRecord> visits = new ArrayList<>();
    // A null cursor yields no visits; addHolidayItems still runs and adds nothing. The finally
    // closes the cursor even if reading a row throws.
    if (cursor != null) {
      try {
        while (cursor.moveToNext()) visits.add(new VisitRecord(cursor));
      } finally {
        cursor.close();
      }
    }
    addHolidayItems(visits, trip, tripDays, displayedSegments, itineraryItems);
  }

  public final ItineraryItem newItem(int from, int to, int sortOrder) {
    ItineraryItem item = new ItineraryItem(nextItemId++, from, to, sortOrder);
    return item;
  }

  /** Publishes a finished itinerary build; a stopped model drops it. */
  public final void onResult(ItineraryGroup group) {
    l(group);
  }
}
