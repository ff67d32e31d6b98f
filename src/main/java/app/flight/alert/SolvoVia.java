/*
 * Builds a flight alert from a JSON payload on top of FlightStatus. It adds the two cities, the
 * arrival and departure times and a list of invitees, which Jackson reads from the payload's
 * invitee array. copyList makes copies whose invitee lists hold fresh Invitee objects. toJson
 * writes the invitees back out as email and name objects. Equality looks only at the id and the
 * invitee lists.
 */
package app.flight.alert;

import android.content.Context;

import androidx.annotation.NonNull;

import app.guide.deeplink.FlightStatus;
import app.guide.store.GuideDataStore;
import app.helpers.AppHelper;
import app.poi3.Identifiable;
import app.util2.AppUtils;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SolvoVia extends FlightStatus implements Identifiable {
    public String arrivalCity, departureCity;
    /**
     * Filled only from the payload's flight_alert_invitees array; copyList gives each copy its own
     * list, so the copies can be edited apart from the source.
     */
    public LinkedList<Invitee> invitees;
    public OffsetDateTime arrivalTime, departureTime;

    /**
     * The super call runs first because the alert and analyzed time fields read below are
     * inherited; the payload's own keys then supply the cities and invitees.
     */
    public SolvoVia(int id, @NonNull Context context, @NonNull JSONObject payload) {
        super(id, payload, false, context);
        invitees = new LinkedList<>();
        payload.optBoolean("departure_has_time");
        this.arrivalCity = payload.optString("arrival_city");
        this.departureCity = payload.optString("departure_city");
        // Alert times win; the analyzed times are used when an alert time is blank
        final String alertArrival = arrivalAlertTime, arrivalAnalyzed = arrivalAnalyzedTime,
                alertDeparture = departureAlertTime, departureAnalyzed = departureAnalyzedTime;
        arrivalTime = AppHelper.parseOffsetDateTime(AppUtils.isBlank(alertArrival) ? arrivalAnalyzed : alertArrival);
        departureTime = AppHelper.parseOffsetDateTime(AppUtils.isBlank(alertDeparture) ? departureAnalyzed : alertDeparture);

        // optJSONArray gives null when the key is missing or is not an array; the loop tests that
        // on each pass, so the invitee list then stays empty.
        JSONArray arr = payload.optJSONArray("flight_alert_invitees");
        invitees.clear();

        for (int employedIndex = 0; arr != null && employedIndex < arr.length(); employedIndex++) {
            try {

                // Each element is read as a string (a nested object yields its JSON text) and
                // mapped by Jackson. An element that fails with an IOException is dropped, so the
                // list can be shorter than the array.
                invitees.add(GuideDataStore.mapper.readValue(arr.optString(employedIndex), Invitee.class));
            } catch (IOException ignored) {
            }
        }

    }


    @Override
    public int getId() {
        return id;
    }

    /** The invitation list's top row (FlightInvitationAdapter's footer type, -40042523), no flight. */
    public SolvoVia() {
        super();
        id = -40042523;
    }

    /**
     * Copies only the FlightStatus part; invitees, cities and times stay null here, which is why
     * copyList sets all of them afterwards.
     */
    public SolvoVia(@NonNull SolvoVia from) {
        super(from);
    }

    @NonNull
    public static ArrayList<SolvoVia> copyList(final ArrayList<SolvoVia> from) {
        if (from == null) {
            return new ArrayList<>();
        }

        final ArrayList<SolvoVia> to = new ArrayList<>(from.size());

        for (SolvoVia alert : from) {
            final SolvoVia destinationAlert = new SolvoVia(alert);
            destinationAlert.invitees = new LinkedList<>();
            destinationAlert.arrivalCity = alert.arrivalCity;
            destinationAlert.departureCity = alert.departureCity;

            final LinkedList<Invitee> sourceInvitees = alert.invitees;
            final LinkedList<Invitee> copiedInvitees = new LinkedList<>();
            if (sourceInvitees != null) {
                for (Invitee invitee : sourceInvitees) {
                    // The copy takes all five fields, so it equals its source under
                    // Invitee.equals, yet later edits to it don't reach the source alert.
                    final Invitee copy = new Invitee(0);
                    copy.id = invitee.id;
                    copy.first_name = invitee.first_name;
                    copy.last_name = invitee.last_name;
                    copy.email = invitee.email;
                    copy.status = invitee.status;
                    copiedInvitees.add(copy);
                }
            }
            destinationAlert.invitees = copiedInvitees;

            destinationAlert.arrivalTime = alert.arrivalTime;
            destinationAlert.departureTime = alert.departureTime;


            to.add(destinationAlert);
        }

        return to;
    }

    @NonNull
    public final JSONArray toJson() {
        JSONArray arr = new JSONArray();

        if (invitees != null) {
            for (Invitee invitee : invitees) {
                JSONObject obj;
                try {
                    // A null field is left out of its object, because JSONObject.put with a null
                    // value removes the key.
                    obj = new JSONObject().put("email", invitee.email).put("first_name", invitee.first_name)
                            .put("last_name", invitee.last_name);
                } catch (JSONException e) {
                    // When put throws, an empty object is added instead, so the array still holds
                    // one entry per invitee in list order.
                    obj = new JSONObject();
                }
                arr.put(obj);
            }
        }

        return arr;
    }

    @Override
    public final boolean equals(final Object o) {
        final LinkedList<Invitee> invitees = this.invitees;

        if (!(o instanceof SolvoVia)) {
            return false;
        }

        final SolvoVia thatSolvoVia = (SolvoVia) o;
        final LinkedList<Invitee> thatInvitees = thatSolvoVia.invitees;

        if (this.id != thatSolvoVia.id) {
            return false;
        }
        // A null list and an empty list count as the same. Example: same ids, one side null and
        // the other empty gives true; one side null and the other holding one invitee gives false
        // at the next check.
        if (((invitees == null || invitees.isEmpty()) && (thatInvitees == null || thatInvitees.isEmpty()))) {
            return true;
        }
        if (invitees == null || thatInvitees == null || invitees.size() != thatInvitees.size()) {
            return false;
        }

        // LinkedList.equals compares element by element in order using Invitee.equals, so the same
        // invitees in a different order do not match.
        return invitees.equals(thatInvitees);
    }
}
