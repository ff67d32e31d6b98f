/*
 * Loader holding the application context, plus a static fallback that builds a trip period from
 * the stored date range.
 */
package app.trip2;

import android.app.Application;
import android.content.Context;

import app.loader.ActiveLoader;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import app.guide.store.TripDatabase;

import dates.TimeUtils;

import app.helpers.AppHelper;

public final class TripViewModel extends ActiveLoader {
    public final Context context;

    public TripViewModel(Application application) {
        this.context = application;
    }

    /**
     * Returns an empty TripInfo when no range is stored. Otherwise startsAt and endsAt come from
     * the normalized range.
     */
    public static TripInfo defaultPeriod(TripDatabase tripDatabase) {
        TripInfo tripInfo = new TripInfo();
        LocalDateTime[] times = TimeUtils.loadDateRange(tripDatabase);
        if (times == null) {
            return tripInfo;
        }
        // The stored end is kept before normalize changes the array, and later becomes updatedAt.
        LocalDateTime localDateTime = times[1];
        AppHelper.normalize(times);
        // When isBetween reports start plus one day inside the range, the end is cut to that day.
        if (TimeUtils.isBetween(times[0].plusDays(1L), times[0], times[1])) {
            times[1] = times[0].plusDays(1L);
        }
        tripInfo.startsAt = TimeUtils.toOffsetDateTime(times[0], null);
        tripInfo.endsAt = TimeUtils.toOffsetDateTime(times[1], null);
        // createdAt is the current instant adjusted to startsAt only while now is inside the
        // period.
        if (TimeUtils.isBetween(TimeUtils.now().toLocalDateTime(), times[0], times[1])) {
            tripInfo.createdAt = TimeUtils.adjust(Instant.now().atOffset(ZoneOffset.UTC), tripInfo.startsAt);
        } else {
            tripInfo.createdAt = tripInfo.startsAt;
        }
        tripInfo.updatedAt = TimeUtils.toOffsetDateTime(localDateTime, null);
        return tripInfo;
    }
}
