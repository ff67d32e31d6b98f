/*
 * Builds the request that saves a searched flight from SearchFlightResultDialog and handles the
 * server's answer. Mode 0 posts a Plane transport to the voyage's transports endpoint. It combines
 * carrier, airport, time and location data from flightJson with the form's class, seat, e-ticket,
 * comments and reservation reference. Any other mode sends only those form values to
 * updateTransport, for the transport whose voyage_id and id are in flightJson. refresh disables
 * the inputs, getValue reads them into the request, matches re-enables them and acts on the
 * ApiResponse, and isEnabled checks connectivity.
 */
package app.flight.search;

import android.content.Context;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;

import app.accommodation.AccommodationFragment;
import app.alerts.Alerts;
import app.util.GuideHelpers;
import app.calendar.DateChangeListener;
import app.callback3.ItemCallbacks;
import app.guide.utils.GuideUtilsKt;
import app.helpers2.TravelUtils;
import app.links.AppUrls;
import app.links.ImageUrls;
import app.navigation.Navigator;
import app.observe.ListenerObserver;
import app.playback.metrics.TravelRequests;
import app.net.ApiResponse;
import app.time.TimeUtils;
import app.util2.AppUtils;
import app.util2.DateFormats;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FlightRequestHandler implements ItemCallbacks {
    /**
     * Owning dialog. Its classLayout and seatLayout hold the class and seat inputs, and its
     * context and activity are used for the request, alerts and navigation.
     */
    public final SearchFlightResultDialog fragment;
    public final EditTextFrameLayout referenceField;
    public final EditTextFrameLayout eTicketField;
    public final EditTextFrameLayout commentsField;
    public final JSONObject flightJson;
    /**
     * 0 selects the POST of a searched flight in every method, and any other value selects the
     * update path.
     */
    public final int mode;

    public FlightRequestHandler(SearchFlightResultDialog fr, EditTextFrameLayout rf,
                                EditTextFrameLayout tf, EditTextFrameLayout cf, JSONObject obj, int mo) {
        // The third argument is stored as commentsField and the fourth as eTicketField, so callers
        // must pass them in that order.
        mode = mo;
        fragment = fr;
        referenceField = rf;
        commentsField = tf;
        eTicketField = cf;
        flightJson = obj;
    }

    @Override
    public Object getValue() {
        switch (mode) {
        case 0: {
            final SearchFlightResultDialog fr = fragment;
            // The travel class is read from the view's tag, not its text. SelectionClickListener
            // hands that same tag to the class picker as current_selection.
            final String travel_class = AppUtils.toStringOrEmpty(fr.classLayout.getTag());
            final String seat_number = fr.seatLayout.getText().toString();
            final String e_ticket = eTicketField.getText().toString();
            final JSONArray travelers = new JSONArray();

            // With class, seat and e-ticket all blank, an empty object is still added, so in this
            // mode travelers always holds one entry. Otherwise all three keys are sent, blanks
            // included: seat 12A alone gives {"class":"","seat_number":"12A","e_ticket":""}.
            if (AppUtils.isBlank(travel_class) && AppUtils.isBlank(seat_number) && AppUtils.isBlank(e_ticket)) {
                final JSONObject travelersObj = new JSONObject();
                travelers.put(travelersObj);
            } else {
                final JSONObject travelersObj = new JSONObject();
                try {
                    travelersObj.put("class", travel_class);
                    travelersObj.put("seat_number", seat_number);
                    travelersObj.put("e_ticket", e_ticket);
                } catch (JSONException e) {
                    // string values under fixed keys are always accepted
                }

                travelers.put(travelersObj);
            }

            // The voyage id comes from the dialog's settings, not from flightJson, and becomes a
            // path segment of the endpoint below.
            int voyageId = TimeUtils.getVoyageId(fr.getSettings());
            JSONObject flightJson = this.flightJson;

            String commentsText = commentsField.getText().toString();
            String referenceText = referenceField.getText().toString();

            JSONObject body = null;

            try {
                // One formatter serves both arrival_date and departure_date, so the two share a
                // format.
                DateTimeFormatter formatter = DateFormats.createDateTimeFormatter();
                body = new JSONObject();
                body.put("active_for_every_traveler", false);
                body.put("transport_type", "Plane");

                // Airline fields are written only when flightJson has a carrier object; otherwise
                // the body has no airline_company or transport_number.
                JSONObject carrierObj = flightJson.optJSONObject("carrier");
                if (carrierObj != null) {
                    body.put("airline_company", carrierObj.optString("name"));
                    // Carrier code and flight number are joined by one space: iata XY and
                    // flightNumber 123 give "XY 123". A missing flightNumber leaves "XY " because
                    // optString yields an empty string.
                    body.put("transport_number", carrierObj.optString("iata") + " " + flightJson.optString("flightNumber"));
                }

                JSONObject arrivalAirportObj = flightJson.optJSONObject("arrivalAirport");
                if (arrivalAirportObj != null) {
                    body.put("arrival_city", arrivalAirportObj.optString("city"));
                    body.put("arrival_airport", arrivalAirportObj.optString("name"));
                    body.put("arrival_airport_iata", arrivalAirportObj.optString("iata"));
                    JSONObject arrivalLocationObj = new JSONObject();
                    // optDouble yields NaN for a missing coordinate, and JSONObject.put rejects
                    // NaN with a JSONException. An airport without latitude or longitude therefore
                    // ends in the catch below, and no body is sent.
                    arrivalLocationObj.put("latitude", arrivalAirportObj.optDouble("latitude"));
                    arrivalLocationObj.put("longitude", arrivalAirportObj.optDouble("longitude"));
                    body.put("arrival_location", arrivalLocationObj);

                    // parseFlightTime returns null for a missing or blank arrivalTime, which
                    // leaves arrival_date out. A string that LocalDateTime cannot parse throws,
                    // and the catch below handles that too.
                    final ZonedDateTime arrivalDate = SearchFlightResultDialog.parseFlightTime("arrivalTime", flightJson);
                    if (arrivalDate != null) {
                        body.put("arrival_date", arrivalDate.format(formatter));
                    }
                }

                JSONObject departureAirportObj = flightJson.optJSONObject("departureAirport");
                if (departureAirportObj != null) {
                    body.put("departure_city", departureAirportObj.optString("city"));
                    body.put("departure_airport", departureAirportObj.optString("name"));
                    body.put("departure_airport_iata", departureAirportObj.optString("iata"));
                    JSONObject departureLocationObj = new JSONObject();
                    departureLocationObj.put("latitude", departureAirportObj.optDouble("latitude"));
                    departureLocationObj.put("longitude", departureAirportObj.optDouble("longitude"));
                    body.put("departure_location", departureLocationObj);

                    // parseFlightTime takes its zone from arrivalAirport's timeZoneRegionName here
                    // as well, or UTC when that is absent. A null result leaves departure_date
                    // out.
                    final ZonedDateTime departureDate = SearchFlightResultDialog.parseFlightTime("departureTime", flightJson);
                    if (departureDate != null) {
                        body.put("departure_date", departureDate.format(formatter));
                    }
                }

                // Blank comments or reference text are left out of the body, not sent as empty
                // strings.
                if (!AppUtils.isBlank(commentsText)) {
                    body.put("comments", commentsText);
                }

                if (!AppUtils.isBlank(referenceText)) {
                    body.put("reservation_reference", referenceText);
                }

                if (travelers.length() > 0) // Avoid putting an empty travelers array
                    body.put("travelers_details", travelers);
            } catch (Exception e) {
                // A failure while building the body sends no body at all
                body = null;
            }

            Context context = fr.getContext();
            return GuideHelpers.requestApiWithBody("POST", String.format( ImageUrls.locale,
                    "%s://%s/%d/transports", "https", AppUrls.GUIDES_PATH, voyageId),
                    AccommodationFragment.getRequestHeaders( context),
                    body, true,
                    context);
        }

        default:
            // The update path sends none of the flight's carrier, airport or time data, only the
            // edited form values.
            final SearchFlightResultDialog fr = fragment;
            String travel_class = AppUtils.toStringOrEmpty(((EditTextFrameLayout) fr.classLayout).getTag());
            String seat_number = ((EditTextFrameLayout) fr.seatLayout).getText().toString();
            String e_ticket = eTicketField.getText().toString();

            JSONArray travelers = new JSONArray();
            final JSONObject body = new JSONObject();
            try {
                // Travelers gets an entry only when at least one of class, seat or e-ticket is
                // non-blank, and only the non-blank ones become keys: seat 12A alone gives
                // [{"seat_number":"12A"}].
                if (!AppUtils.isBlank(travel_class) || !AppUtils.isBlank(seat_number) || !AppUtils.isBlank(e_ticket)) {
                    final JSONObject travelersObj = new JSONObject();
                    if (!AppUtils.isBlank(travel_class)) {
                        travelersObj.put("class", travel_class);
                    }
                    if (!AppUtils.isBlank(seat_number)) {
                        travelersObj.put("seat_number", seat_number);
                    }
                    if (!AppUtils.isBlank(e_ticket)) {
                        travelersObj.put("e_ticket", e_ticket);
                    }
                    travelers.put(travelersObj);
                }

                String commentsText = commentsField.getText().toString();

                if (!AppUtils.isBlank(commentsText)) {
                    body.put("comments", commentsText);
                }

                EditTextFrameLayout referenceLayout = referenceField;
                final String reservationRef = referenceLayout.getText().toString();
                if (!AppUtils.isBlank(reservationRef)) {
                    body.put("reservation_reference", referenceLayout.getText().toString());
                }

                // An empty travelers array is left out, so untouched traveler fields send nothing.
                if (!AppUtils.isJsonArrayEmpty(travelers)) {
                    body.put("travelers_details", travelers);
                }
            } catch (JSONException e) {
                // string values under fixed keys are always accepted
            }

            // optInt gives 0 when voyage_id or id is missing or not numeric, and that 0 is passed
            // on as is.
            int voyage_id = this.flightJson.optInt("voyage_id");
            int transportId = this.flightJson.optInt("id");
            return TravelRequests.updateTransport( voyage_id, transportId, body, fr.getContext());
        }
    }

    @Override
    public boolean matches(Object result) {
        switch (mode) {
        case 0:
            ApiResponse response = (ApiResponse) result;
            SearchFlightResultDialog fr = this.fragment;
            // Nothing is touched once the dialog is unavailable, since onDestroy may already have
            // nulled its layouts.
            if (!GuideUtilsKt.isFragmentUnavailable(fr)) {
                // Inputs that refresh disabled are re-enabled whatever the outcome, so the form
                // can be corrected and sent again.
                if (referenceField != null) {
                    referenceField.setEnabled(true);
                }
                if (fr.seatLayout != null) {
                    fr.seatLayout.setEnabled(true);
                }
                if (fr.classLayout != null) {
                    fr.classLayout.setEnabled(true);
                }
                if (commentsField != null) {
                    commentsField.setEnabled(true);
                }
                if (eTicketField != null) {
                    eTicketField.setEnabled(true);
                }
                // On success, a travel sync is queued, event 88 is sent to the activity and the
                // dialog closes.
                if (ApiResponse.isSuccess(response)) {
                    final Context ctx = fr.getContext();

                    TravelUtils.enqueueTravelSync(ctx, false);
                    Navigator.sendEvent(88, fr.getActivity());
                    fr.dismiss();
                } else if (response != null) {
                    Alerts.showCancelDialogRes(R.string.Cannot_find_flight, fr.getActivity());
                } else {
                    final Context ctx = fr.getContext();
                    String message = app.tasks.ConnectionMessages.getConnectionErrorMessage(ctx);
                    Alerts.showCancelDialog(message, fr.getActivity());
                }
            }
            break;

        default:
            response = (ApiResponse) result;
            fr = this.fragment;
            if (!GuideUtilsKt.isFragmentUnavailable(fr)) {
                if (referenceField != null) {
                    referenceField.setEnabled(true);
                }
                if (fr.seatLayout != null) {
                    fr.seatLayout.setEnabled(true);
                }
                if (fr.classLayout != null) {
                    fr.classLayout.setEnabled(true);
                }
                if (commentsField != null) {
                    commentsField.setEnabled(true);
                }
                if (eTicketField != null) {
                    eTicketField.setEnabled(true);
                }

                if (ApiResponse.isSuccess(response)) {
                    final SearchFlightResultDialog frag = fr;
                    final Context ct = frag.getContext();

                    // Unlike mode 0, the dialog stays open. Auto end is turned off and the submit
                    // button keeps loading while the queued sync runs. The sync's result is
                    // observed for the view's lifecycle by a DateChangeListener built with this
                    // handler and 17.
                    frag.submitButton.setAutoEndLoading(false);
                    frag.submitButton.startLoading();

                    TravelUtils.enqueueTravelSync(ct, false).getResult().observe(frag.getViewLifecycleOwner(),
                            new ListenerObserver(new DateChangeListener( this, 17)));
                } else if (response != null) {
                    Alerts.showCancelDialogRes(R.string.Cannot_find_flight, fr.getActivity());
                } else {
                    final SearchFlightResultDialog fragm = fr;
                    final Context c = fragm.getContext();
                    String message = app.tasks.ConnectionMessages.getConnectionErrorMessage(c);
                    Alerts.showCancelDialog(message, fragm.getActivity());
                }
            }
            break;
        }
        // Both modes return false whatever the response.
        return false;
    }

    @Override
    public void refresh() {
        // Every mode disables the same five inputs, which matches later re-enables. Unlike
        // matches, this method needs all five fields and the dialog's two layouts to be non-null.
        switch (mode) {
        case 0:
            referenceField.setEnabled(false);
            SearchFlightResultDialog fragment = this.fragment;
            fragment.seatLayout.setEnabled(false);
            fragment.classLayout.setEnabled(false);
            commentsField.setEnabled(false);
            eTicketField.setEnabled(false);
            return;

        default:
            referenceField.setEnabled(false);
            fragment = this.fragment;
            fragment.seatLayout.setEnabled(false);
            fragment.classLayout.setEnabled(false);
            commentsField.setEnabled(false);
            eTicketField.setEnabled(false);
            return;
        }
    }

    @Override
    public boolean isEnabled() {
        // Both modes return whether the device is connected, passing the not-connected string and
        // the fragment to Alerts.
        switch (mode) {
        case 0:
            return Alerts.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet,
                    fragment);

        default:
            return Alerts.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet,
                    fragment);
        }
    }
}
