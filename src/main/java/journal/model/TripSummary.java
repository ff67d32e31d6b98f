/*
 * Builds a trip record from a JSON object and defines how list code tells trips apart. Identity
 * rests on tripId plus userId. areContentsTheSame also compares both dates, name, identifier and
 * the visits array. dateRange is computed once in the constructor from the two parsed dates and is
 * the only field left mutable.
 */
package journal.model;

import android.content.Context;

import datetime.TimeUtils;

import app.helpers.AppHelper;

import ui.list.Identifiable;

import app.util2.AppUtils;

import java.time.OffsetDateTime;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TripSummary implements Identifiable {
    public final int tripId;
    public final String name;
    public final OffsetDateTime startDate;
    public final OffsetDateTime endDate;
    public final int userId;
    public final JSONArray visits;
    public final String identifier;

    public String dateRange;

    public TripSummary(JSONObject jo, Context context) {
        // -1 is passed as the fallback for id.
        tripId = AppUtils.optIntOr(-1, "id", jo);
        name = jo.optString("name");
        startDate = AppHelper.parseDateTime(jo.optString("start_date"));
        endDate = AppHelper.parseDateTime(jo.optString("end_date"));
        // dateRange stays null unless both parsed dates are non-null, so a trip whose end_date
        // does not parse shows no range.
        if (startDate != null && endDate != null) {
            dateRange = startDate.format(AppUtils.getLongDateFormatter(context)) + "-" + endDate.format(AppUtils.getLongDateFormatter(context));
        }

        userId = jo.optInt("user_id");
        visits = jo.optJSONArray("visits");
        identifier = jo.optString("identifier");
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && TripSummary.class == o.getClass()) {
            final TripSummary other = (TripSummary) o;
            return tripId == other.tripId
                    && userId == other.userId;
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(Object o) {
        if (TripSummary.class == o.getClass()) {
            final TripSummary other = (TripSummary) o;
            return tripId == other.tripId
                    && userId == other.userId
                    && TimeUtils.isSameTime(startDate, other.startDate)
                    && TimeUtils.isSameTime(endDate, other.endDate)
                    && Objects.equals(name, other.name)
                    && Objects.equals(identifier, other.identifier)
                    && Objects.equals(String.valueOf(visits), String.valueOf(other.visits));
        }
        return false;
    }

    @Override
    public int getId() {
        return tripId;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal trips always share a hash
        // code.
        return Objects.hash(tripId, userId);
    }
}
