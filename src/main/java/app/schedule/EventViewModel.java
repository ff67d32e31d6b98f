/*
 * Builds the entries of a schedule view from cursor rows and thins map paths. addEntries reads a
 * trip-day row and addEntriesFromCursor reads a guide row. Each appends to the caller's entries
 * list starting at the given index and returns the next free index, so calls chain across rows. In
 * modes 4 and 5 they expand one item into one entry per day inside the shown range, filling
 * dayNumbers and visibleDayNumbers in step; other modes add a single entry. The static
 * addSpacedPoint is separate and appends a LatLng to a path unless the point lies close to the
 * path.
 */
package app.schedule;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.google.android.gms.maps.model.LatLng;

import app.loader.ActiveLoader;

import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;

import app.transport2.TripDayItem;
import app.transport2.GuideItem;
import app.transport2.VisitRecord;

import app.ui3.SkLordaDexFragment;

import app.trip.calendar.CalendarViewModel;

import tour.TourPeriod;
import dates.TimeUtils;

/**
 * Both entry builders read the running flag, which is not declared here, on every day step and
 * stop expanding as soon as it is false.
 */
public final class EventViewModel extends ActiveLoader {
    /**
     * The Application from the constructor, passed as the Context to every item and entry factory
     * below.
     */
    public final Context appContext;

    public EventViewModel(Application application) {
        this.appContext = application;
    }

    // Appends the point unless it lies within a small tolerance of the path beyond its first segment.
    public static void addSpacedPoint(LatLng latLng, ArrayList arrayList) {
        // Does nothing only when the list has two or more points and the point equals the last one
        // but not the first. A repeat of the last point is dropped, while a point that returns to
        // the start still goes on.
        if (arrayList.size() <= 1 || !((LatLng) com.google.android.gms.internal.firebase_auth_api.a_2.i(1, arrayList)).equals(latLng) || ((LatLng) arrayList.get(0)).equals(latLng)) {
            // When the point equals the first point, the scan starts from the last vertex, so the
            // closing segment from the last point to the first is tested too.
            boolean closesLoop = arrayList.size() > 0 && ((LatLng) arrayList.get(0)).equals(latLng);
            int size = arrayList.size();
            int min;
            // The labeled block lets a match jump straight to the decision below with min already
            // set, which skips the fallback of -1.
            search:
            {
                if (size != 0) {
                    double sin = Math.sin(7.848050442245492E-9d);
                    // Squared sine of a fixed angle, compared directly with the haversine value
                    // below, so no square root or arcsine is needed.
                    double tolerance = sin * sin;
                    double radians = Math.toRadians(latLng.latitude);
                    double radians2 = Math.toRadians(latLng.longitude);
                    // Start vertex of the current segment. Without a closing loop this is the
                    // first point, so segment 0 runs from the first point to itself and measures
                    // the distance to that one point.
                    LatLng latLng2 = (LatLng) arrayList.get(closesLoop ? size - 1 : 0);
                    double radians3 = Math.toRadians(latLng2.latitude);
                    double radians4 = Math.toRadians(latLng2.longitude);
                    // A latitude band around the point. Segments whose latitude extent misses it
                    // are skipped before any trigonometry.
                    double minLatitude = radians - 1.5696100884490983E-8d;
                    double maxLatitude = radians + 1.5696100884490983E-8d;
                    // Mercator y of the start vertex, ln(tan(lat/2 + π/4)). The projection treats
                    // each segment as a straight line in Mercator coordinates.
                    double log = Math.log(Math.tan((radians3 * 0.5d) + 0.7853981633974483d));
                    double log2 = Math.log(Math.tan((radians * 0.5d) + 0.7853981633974483d));
                    int segment = 0;
                    for (int index = 0; index < size; index++) {
                        LatLng latLng3 = (LatLng) arrayList.get(index);
                        double radians5 = Math.toRadians(latLng3.latitude);
                        double log3 = Math.log(Math.tan((radians5 * 0.5d) + 0.7853981633974483d));
                        double radians6 = Math.toRadians(latLng3.longitude);
                        // The segment is tested only if its latitude range overlaps the band.
                        if (Math.max(radians3, radians5) >= minLatitude && Math.min(radians3, radians5) <= maxLatitude) {
                            double segmentLongitude = radians6 - radians4;
                            // Wraps the longitude difference into [-π, π). For example, 4.0 rad
                            // becomes ((4.0 + π) mod 2π) − π = −2.283, the same direction taken
                            // the short way round.
                            if (!(segmentLongitude >= -3.141592653589793d) || !(segmentLongitude < 3.141592653589793d)) {
                                segmentLongitude = (((segmentLongitude - (-3.141592653589793d)) % 6.283185307179586d) + 6.283185307179586d) % 6.283185307179586d + (-3.141592653589793d);
                            }
                            double pointLongitude = radians2 - radians4;
                            if (!(pointLongitude >= -3.141592653589793d) || !(pointLongitude < 3.141592653589793d)) {
                                pointLongitude = (((pointLongitude - (-3.141592653589793d)) % 6.283185307179586d) + 6.283185307179586d) % 6.283185307179586d + (-3.141592653589793d);
                            }
                            // Also tries the point's longitude shifted by a full turn either way,
                            // so a segment that crosses the antimeridian can still match.
                            double[] candidates = {pointLongitude, pointLongitude + 6.283185307179586d, pointLongitude - 6.283185307179586d};
                            for (int i = 0; i < 3; i++) {
                                double candidate = candidates[i];
                                double segmentLog = log3 - log;
                                double lengthSquared = (segmentLog * segmentLog) + (segmentLongitude * segmentLongitude);
                                double fraction = 0.0d;
                                // A zero-length segment keeps fraction 0, so the nearest spot is
                                // its start vertex and no division by zero happens.
                                if (!(lengthSquared <= 0.0d)) {
                                    double projection = (((log2 - log) * segmentLog) + (candidate * segmentLongitude)) / lengthSquared;
                                    // Clamps the projection onto the segment: −0.3 becomes 0, 1.4
                                    // becomes 1, and 0.25 stays 0.25.
                                    if (!(projection < 0.0d)) {
                                        fraction = 1.0d;
                                        if (!(projection > 1.0d)) {
                                            fraction = projection;
                                        }
                                    }
                                }
                                double longitudeOffset = fraction * segmentLongitude;
                                // Inverse Mercator: 2·atan(e^y) − π/2 turns the interpolated y
                                // back into a latitude.
                                double nearestLatitude = (Math.atan(Math.exp((fraction * segmentLog) + log)) * 2.0d) - 1.5707963267948966d;
                                double sin2 = Math.sin((radians - nearestLatitude) * 0.5d);
                                double sin3 = Math.sin((candidate - longitudeOffset) * 0.5d);
                                double longitudeTerm = Math.cos(radians) * (sin3 * sin3);
                                // Haversine term sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlng/2)
                                // between the point and the nearest spot on the segment. Below the
                                // tolerance, the point counts as lying on the path.
                                if ((Math.cos(nearestLatitude) * longitudeTerm) + (sin2 * sin2) < tolerance) {
                                    // A match on segment 0 or 1 gives 0, and the point is still
                                    // appended. A match on segment 2 or later gives 1 or more, and
                                    // the point is left out.
                                    min = Math.max(0, segment - 1);
                                    break search;
                                }
                            }
                        }
                        // The current vertex becomes the start of the next segment, and its
                        // Mercator y is reused rather than recomputed.
                        segment++;
                        radians3 = radians5;
                        radians4 = radians6;
                        log = log3;
                    }
                }
                // Reached only when the list is empty or no segment matched, which marks the point
                // as off the path.
                min = -1;
            }
            // The point is appended when nothing matched (−1) or when the match fell on the first
            // segments (0).
            if (min == 0 || min < 0) {
                arrayList.add(latLng);
                return;
            }
        }
    }

    /**
     * Turns one trip-day cursor row into entries. If rolePeriod holds exactly two dates, its first
     * date goes to the TripDayItem; otherwise null does.
     */
    public final int addEntries(int index, double d, double d2, int mode, TourPeriod installState, ArrayList entries, SparseArray records, OffsetDateTime[] periods, ArrayList dayNumbers, ArrayList visibleDayNumbers, Cursor cursor) {
        int offset = 0;
        OffsetDateTime[] selectedRange = (OffsetDateTime[]) installState.rolePeriod;
        TripDayItem tripDayItem = new TripDayItem(selectedRange != null && selectedRange.length == 2 ? selectedRange[0] : null, cursor, this.appContext);
        // Outside modes 4 and 5, the row becomes one annotation with the VisitRecord stored under
        // its day number, or null when the SparseArray has none.
        if (4 != mode && 5 != mode) {
            VisitRecord visitRecord = (VisitRecord) records.get(tripDayItem.dayNumber);
            OffsetDateTime start = tripDayItem.startDate;
            int periodIndex = TimeUtils.indexIn(start, periods);
            entries.add(SkLordaDexFragment.createAnnotation(index, d, d2, tripDayItem, visitRecord, start, tripDayItem.endDate, periodIndex, this.appContext));
            return index + 1;
        }
        // Modes 4 and 5 add one entry for each day the item spans within the shown range.
        OffsetDateTime start = tripDayItem.startDate;
        OffsetDateTime end = tripDayItem.endDate;
        // Inclusive count: if daySpan returns 2, three days are walked.
        double dayCount = (int) (double) TimeUtils.daySpan(start, end) + 1;
        // rangeDates must hold at least two dates, and the computed weeks at least one, or the
        // indexing below throws.
        OffsetDateTime[] range = (OffsetDateTime[]) installState.rangeDates;
        // installState.rangeDates needs at least two elements and the computed dayRange at least one,
        // or indexing throws.
        OffsetDateTime[] dayRange = (OffsetDateTime[]) CalendarViewModel.computeDayRanges(range[0], range[1], start, end).weeks;
        OffsetDateTime day = TimeUtils.startOfDay(start);
        OffsetDateTime firstDay = dayRange[0];
        OffsetDateTime lastDay = dayRange[dayRange.length - 1];
        int skipped = 0;
        // The walk ends after dayCount days or as soon as running turns false, keeping whatever
        // entries were already added.
        for (; offset < dayCount && this.running; offset++) {
            // Days outside the first and last range dates add nothing but are counted in skipped.
            if (!TimeUtils.isWithin(day, firstDay, lastDay)) {
                day = day.plusDays(1L);
                skipped++;
            } else {
                // Each entry ends at that day's LocalTime.MAX or at the item end, whichever
                // TimeUtils.earliest returns, so the last day is cut at the item's own end.
                OffsetDateTime dayEnd = TimeUtils.earliest(day.with(LocalTime.MAX), end);
                int dayNumber = tripDayItem.dayNumber + offset;
                // Per-day annotations pass no VisitRecord.
                entries.add(SkLordaDexFragment.createAnnotation(index, d, d2, tripDayItem, null, day, dayEnd, TimeUtils.indexIn(day, periods), this.appContext));
                dayNumbers.add(Integer.valueOf(dayNumber));
                // Example: day number 10 whose first day is out of range. Offset 0 is skipped, and
                // offset 1 adds day number 11 with visible number 10.
                visibleDayNumbers.add(Integer.valueOf(dayNumber - skipped));
                day = day.plusDays(1L);
                index++;
            }
        }
        return index;
    }

    /**
     * Same per-day expansion as addEntries, but for a guide row, producing markers.
     */
    public final int addEntriesFromCursor(int index, double d, double d2, int mode, TourPeriod installState, ArrayList entries, SparseArray records, OffsetDateTime[] periods, ArrayList dayNumbers, ArrayList visibleDayNumbers, boolean showDayOfTrip, OffsetDateTime tripStart, Cursor cursor) {
        GuideItem guideItem = new GuideItem(cursor, this.appContext);
        OffsetDateTime start = guideItem.startDate;
        // Set only when showDayOfTrip is true and tripStart is known, otherwise −1. If daysBetween
        // returns 2, the marker shows trip day 3.
        int dayOfTrip = showDayOfTrip && tripStart != null ? (int) (TimeUtils.daysBetween(tripStart, start) + 1L) : -1;
        int recordKey = guideItem.dayNumber;
        if (4 != mode && 5 != mode) {
            VisitRecord visitRecord = (VisitRecord) records.get(recordKey);
            OffsetDateTime itemStart = guideItem.startDate;
            int periodIndex = TimeUtils.indexIn(itemStart, periods);
            entries.add(SkLordaDexFragment.createMarker(index, d, d2, guideItem, visitRecord, guideItem.dayNumber, itemStart, guideItem.endDate, periodIndex, showDayOfTrip, dayOfTrip, this.appContext));
            return index + 1;
        }
        // Modes 4 and 5 add one entry for each day the item spans within the shown range.
        OffsetDateTime end = guideItem.endDate;
        double dayCount = (int) (double) TimeUtils.daySpan(start, end) + 1;
        OffsetDateTime[] range = (OffsetDateTime[]) installState.rangeDates;
        OffsetDateTime[] dayRange = (OffsetDateTime[]) CalendarViewModel.computeDayRanges(range[0], range[1], start, end).weeks;
        OffsetDateTime day = TimeUtils.startOfDay(start);
        OffsetDateTime firstDay = dayRange[0];
        OffsetDateTime lastDay = dayRange[dayRange.length - 1];
        int offset = 0;
        int skipped = 0;
        while (offset < dayCount && this.running) {
            int nextIndex;
            if (!TimeUtils.isWithin(day, firstDay, lastDay)) {
                day = day.plusDays(1L);
                skipped++;
                // A skipped day leaves index unchanged, so the added entries stay consecutively
                // numbered.
                nextIndex = index;
            } else {
                OffsetDateTime dayEnd = TimeUtils.earliest(day.with(LocalTime.MAX), end);
                int dayNumber = guideItem.dayNumber + offset;
                // Unlike addEntries, each day looks up its own VisitRecord, keyed by the row's day
                // number plus the offset.
                VisitRecord visitRecord = (VisitRecord) records.get(recordKey + offset);
                nextIndex = index + 1;
                entries.add(SkLordaDexFragment.createMarker(index, d, d2, guideItem, visitRecord, dayNumber, day, dayEnd, TimeUtils.indexIn(day, periods), showDayOfTrip, dayOfTrip, this.appContext));
                dayNumbers.add(Integer.valueOf(dayNumber));
                visibleDayNumbers.add(Integer.valueOf(dayNumber - skipped));
                day = day.plusDays(1L);
            }
            offset++;
            // index moves on only when an entry was added on this pass.
            index = nextIndex;
        }
        return index;
    }

    /** Publishes a finished schedule build; a stopped model drops it. */
    public final void onResult(Object result) {
        l(result);
    }
}
