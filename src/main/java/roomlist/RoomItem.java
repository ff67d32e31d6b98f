/*
 * Immutable room row data read from a room JSON object. Text fields fall back to an empty string
 * when the JSON is null or the key is absent. equals, hashCode and getId identify a room by roomId
 * only, while areContentsTheSame compares the displayed fields and the JSON.
 */
package roomlist;

import android.content.Context;

import org.json.JSONObject;

import app.traveller.TravellerItem;
import util.AppUtils;

import ui.list.Identifiable;

import java.util.Objects;

public final class RoomItem implements Identifiable {
    public final int roomId;
    public final boolean isRefundable;
    public final JSONObject roomJson;
    public final String roomType;
    public final String reservationCode;
    public final String benefits;
    public final String cancellationConditions;
    public final String title;
    public final String comment;

    /**
     * Example: with isBooking false, roomType is null; with isBooking true and a null roomJson, it
     * is the empty string. reservationCode follows the same rule with hasReservation.
     */
    public RoomItem(final int roomId, final boolean isRefundable, final boolean isBooking,
                    final boolean hasReservation, final JSONObject roomJson, final Context context) {
        this.roomId = roomId;
        this.isRefundable = isRefundable;
        this.roomJson = roomJson;
        this.title = TravellerItem.buildFullName(isRefundable, roomJson, context);
        this.roomType = (!isBooking) ? null
                : (roomJson == null ? "" : AppUtils.nonNullOr(roomJson.optString("type_of_room"), ""));
        this.reservationCode = (!hasReservation) ? null
                : (roomJson == null ? "" : AppUtils.nonNullOr(roomJson.optString("reservation_code"), ""));
        this.benefits = (roomJson == null) ? "" : AppUtils.nonNullOr(roomJson.optString("benefits"), "");
        this.cancellationConditions = (roomJson == null) ? "" : AppUtils.nonNullOr(roomJson.optString("cancellation_conditions"), "");
        this.comment = (roomJson == null) ? "" : AppUtils.nonNullOr(roomJson.optString("comment"), "");
    }

    @Override
    public boolean areContentsTheSame(final Object obj) {
        if (RoomItem.class != obj.getClass()) {
            return false;
        }
        final RoomItem l = (RoomItem) obj;
        return isRefundable == l.isRefundable
                && roomId == l.roomId
                && Objects.equals(benefits, l.benefits)
                && Objects.equals(cancellationConditions, l.cancellationConditions)
                && Objects.equals(roomType, l.roomType)
                && Objects.equals(reservationCode, l.reservationCode)
                && Objects.equals(title, l.title)
                && Objects.equals(roomJson, l.roomJson);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || RoomItem.class != obj.getClass()) {
            return false;
        }
        return roomId == ((RoomItem) obj).roomId;
    }

    @Override
    public int getId() {
        return roomId;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(roomId);
    }
}
