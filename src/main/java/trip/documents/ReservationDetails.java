/*
 * A reservation record whose buildItems turns the JSON in infosJson into RoomItem entries for
 * display. The own "user_infos" entry is included only when it exists and hideUserInfos is false,
 * with the reservation's own fields laid over it. One entry follows for each "other_user_infos"
 * element. Two flags, computed once from the own fields and the other entries, tell every RoomItem
 * whether any room type or reservation code is present. Identity is reservationId only, while
 * areContentsTheSame compares every field, with dates compared through isEqual.
 */
package trip.documents;

import android.content.Context;

import app.util2.AppUtils;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Objects;

import roomlist.RoomItem;
import ui.list.Identifiable;

public final class ReservationDetails implements Identifiable {
    public LocalDateTime endDate;
    public LocalDateTime startDate;
    public final int reservationId;
    public String title;
    public String subtitle;
    public String price;
    public String reservationCode;
    public String roomType;
    public String guestName;
    public String contactEmail;
    public String phone;
    public String address;
    public String benefits;
    public String cancellationConditions;
    public String infosJson;
    public boolean hideUserInfos;
    /**
     * Replaced by a new list on each buildItems call; null until the first call.
     */
    public ArrayList roomItems;

    public ReservationDetails(final int reservationId) {
        this.reservationId = reservationId;
    }

    public final void buildItems(final Context context) {
        org.json.JSONObject userInfos = AppUtils.parseJsonObject(infosJson);
        // The own entry counts only when hiding is off and the JSON has a "user_infos" key.
        boolean manual = !hideUserInfos && userInfos.has("user_infos");
        boolean isTypeOfRoomFilled = false;
        boolean isReservationCodeFilled = false;
        if (manual) {
            isTypeOfRoomFilled = !AppUtils.isBlank(roomType);
            isReservationCodeFilled = !AppUtils.isBlank(reservationCode);
        }
        org.json.JSONArray otherInfos = userInfos.optJSONArray("other_user_infos");
        int otherInfosSize = otherInfos != null ? otherInfos.length() : 0;
        // The scan runs only while a flag is still false and stops as soon as both are set. For
        // example, with manual true, roomType "Double" and a blank reservationCode, a
        // "reservation_code" of "AB1" in the first other entry sets the second flag and ends the
        // loop.
        if (!isTypeOfRoomFilled || !isReservationCodeFilled) {
            for (int i = 0; i < otherInfosSize && (!isTypeOfRoomFilled || !isReservationCodeFilled); ++i) {
                final org.json.JSONObject o = otherInfos.optJSONObject(i);
                if (!isTypeOfRoomFilled) {
                    isTypeOfRoomFilled = !AppUtils.isBlank(o.optString("type_of_room"));
                }
                if (!isReservationCodeFilled) {
                    isReservationCodeFilled = !AppUtils.isBlank(o.optString("reservation_code"));
                }
            }
        }
        // the own user_infos entry comes first, then one entry per other_user_infos
        int index = 1;
        final ArrayList<RoomItem> itemList = new ArrayList<>();
        if (manual) {
            org.json.JSONObject u = userInfos.optJSONObject("user_infos");
            try {
                if (u == null) {
                    // A missing or non-object "user_infos" value starts from an empty object, so
                    // the reservation's own fields still fill it.
                    u = new org.json.JSONObject();
                }
                // Only non-blank reservation fields are written, and they replace any value for
                // the same key in the JSON.
                if (!AppUtils.isBlank(roomType)) {
                    u.put("type_of_room", roomType);
                }
                if (!AppUtils.isBlank(reservationCode)) {
                    u.put("reservation_code", reservationCode);
                }
                if (!AppUtils.isBlank(benefits)) {
                    u.put("benefits", benefits);
                }
                if (!AppUtils.isBlank(cancellationConditions)) {
                    u.put("cancellation_conditions", cancellationConditions);
                }
            } catch (Exception e) {
            }
            // The flag true marks this as the own entry; the two fill flags are the same for every
            // item built in this call.
            itemList.add(new RoomItem(index++, true, isTypeOfRoomFilled, isReservationCodeFilled, u, context));
        }
        for (int i = 0; i < otherInfosSize; ++i) {
            itemList.add(new RoomItem(index++, false, isTypeOfRoomFilled, isReservationCodeFilled, otherInfos.optJSONObject(i), context));
        }
        roomItems = itemList;
    }

    @Override
    public final int getId() {
        return reservationId;
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        if (ReservationDetails.class == obj.getClass()) {
            ReservationDetails lhs = (ReservationDetails) obj;
            // Compares every field, including the room item list built by buildItems, so rebuilt
            // items that differ make the reservation differ too.
            return hideUserInfos == lhs.hideUserInfos &&
                    reservationId == lhs.reservationId &&
                    Objects.equals(title, lhs.title) &&
                    Objects.equals(subtitle, lhs.subtitle) &&
                    Objects.equals(price, lhs.price) &&
                    Objects.equals(reservationCode, lhs.reservationCode) &&
                    Objects.equals(roomType, lhs.roomType) &&
                    Objects.equals(guestName, lhs.guestName) &&
                    Objects.equals(contactEmail, lhs.contactEmail) &&
                    Objects.equals(phone, lhs.phone) &&
                    Objects.equals(address, lhs.address) &&
                    Objects.equals(benefits, lhs.benefits) &&
                    Objects.equals(cancellationConditions, lhs.cancellationConditions) &&
                    Objects.equals(infosJson, lhs.infosJson) &&
                    Objects.equals(roomItems, lhs.roomItems) &&
                    ((startDate == null) ? (null == lhs.startDate) : (null != lhs.startDate && startDate.isEqual(lhs.startDate))) &&
                    ((endDate == null) ? (null == lhs.endDate) : (null != lhs.endDate && endDate.isEqual(lhs.endDate)));
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && ReservationDetails.class == obj.getClass()) {
            ReservationDetails lhs = (ReservationDetails) obj;
            // Two reservations with the same id are equal whatever their other fields hold.
            return reservationId == lhs.reservationId;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(reservationId);
    }
}
