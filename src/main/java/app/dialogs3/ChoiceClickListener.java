/*
 * Routes a dialog button or list-item click to one of four behaviours chosen by the integer given
 * at construction, and casts the owning fragment to the dialog type that behaviour expects. Value
 * 0 cancels the itinerary name prompt. Values 1 and 2 forward the clicked index to a listener
 * found on the host activity or parent fragment. Any other value treats the owner as a flight
 * share dialog whose "mess" argument holds transport JSON: item 0 shares an HTML message, item 1
 * shares plain text, and item 2 opens a calendar editor prefilled from that JSON. The value must
 * match the owner's real class, or the cast throws ClassCastException.
 */
package app.dialogs3;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

import com.globus.cosmos.guides.R;

import org.json.JSONObject;

import java.time.OffsetDateTime;

import app.camera.factory.KeyboardUtils;
import app.guide.utils.GuideUtilsKt;
import app.helpers.AppHelper;
import app.time.TimeUtils;
import app.util2.AppUtils;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 each have their own branch, and every other value
     * takes the flight share branch.
     */
    public final int value;
    /**
     * Held as the base type and cast in onClick to the dialog class that the value implies.
     */
    public final AlertDialogFragment owner;

    public ChoiceClickListener(AlertDialogFragment owner, int value) {
        this.value = value;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.value;
        if (type == 0) {
            ItineraryNameDialog itineraryNameDialog = (ItineraryNameDialog) this.owner;
            // The negative result is dispatched before the keyboard is hidden and the dialog
            // dismissed, so the host sees the cancel while the dialog still exists.
            ActionDialogFragment.dispatchNegativeClick(itineraryNameDialog);
            KeyboardUtils.hideKeyboard(itineraryNameDialog.getActivity());
            itineraryNameDialog.dismiss();
        } else if (type == 1) {
            PhotoPickerDialog photoPickerDialog = (PhotoPickerDialog) this.owner;
            // The activity is checked first, so if both the activity and the parent fragment
            // implement the interface, only the activity is told. If neither does, the choice is
            // dropped but the dialog is still dismissed.
            if (photoPickerDialog.getActivity() instanceof OptionSelectListener) {
                ((OptionSelectListener) photoPickerDialog.getActivity()).onOptionSelected(which);
            } else if (photoPickerDialog.getParentFragment() instanceof OptionSelectListener) {
                ((OptionSelectListener) photoPickerDialog.getParentFragment()).onOptionSelected(which);
            }
            photoPickerDialog.dismiss();
        } else if (type == 2) {
            ShareOptionsDialog shareOptionsDialog = (ShareOptionsDialog) this.owner;
            // Any exception thrown by the listener skips the dismiss below and is swallowed, so
            // the dialog stays open.
            try {
                if (shareOptionsDialog.getActivity() instanceof ShareOptionListener) {
                    ((ShareOptionListener) shareOptionsDialog.getActivity()).onShareOptionSelected(which);
                } else if (shareOptionsDialog.getParentFragment() instanceof ShareOptionListener) {
                    ((ShareOptionListener) shareOptionsDialog.getParentFragment()).onShareOptionSelected(which);
                }
                shareOptionsDialog.dismiss();
            } catch (Exception unused) {
            }
        } else {
            FlightShareDialog flightShareDialog = (FlightShareDialog) this.owner;
            JSONObject transportObject;
            String transportType;
            Intent calendarIntent;
            OffsetDateTime departureTime;
            OffsetDateTime arrivalTime;
            try {
                // A missing "mess" argument becomes an empty string, which JSONObject rejects with
                // JSONException. The catch below then returns without dismissing.
                transportObject = new JSONObject(GuideUtilsKt.getStringOrDefault("mess", "", flightShareDialog.getArguments()));
                // optString gives an empty string when the key is absent, and that falls through
                // to the generic transport wording in both the share and calendar paths.
                transportType = transportObject.optString("transport_type");
                // Item 0 returns after starting the share without dismissing the dialog, unlike
                // items 1 and 2 and unknown indexes.
                if (which == 0) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/html");
                    // The greeting and intro are used only by the Plane and generic branches; the
                    // cruise branch builds its own text.
                    String greeting = flightShareDialog.getString(R.string.Hello) + ",<br><br>";
                    String intro = flightShareDialog.getString(R.string.Please_find_below_my_flight_details_to) + " " + AppUtils.capitalize(transportObject.optString("arrival_city"));
                    if ("Plane".equalsIgnoreCase(transportType)) {
                        // The HTML share passes false to buildTransportText, while the plain-text
                        // share and the calendar description pass true.
                        String buildTransportText = flightShareDialog.buildTransportText(transportObject, false);
                        intent.putExtra("android.intent.extra.TEXT", AppUtils.fromHtml(greeting + intro + "<br><br>" + buildTransportText));
                        // The subject uses the raw city, while the intro capitalizes it. With
                        // arrival_city "rome" and transport_number "AZ 610", the subject reads as
                        // the Flight_to text, then " rome: AZ 610".
                        intent.putExtra("android.intent.extra.SUBJECT", flightShareDialog.getString(R.string.Flight_to) + " " + transportObject.optString("arrival_city") + ": " + transportObject.optString("transport_number"));
                    } else if ("cruise_type".equalsIgnoreCase(transportType)) {
                        String buildTransportText2 = flightShareDialog.buildTransportText(transportObject, false);
                        StringBuilder sb = new StringBuilder();
                        sb.append(flightShareDialog.getString(R.string.Hello));
                        sb.append(",<br><br>");
                        sb.append(flightShareDialog.getString(R.string.Please_find_below_my_cruise_details__));
                        sb.append(" <br> ");
                        sb.append(AppUtils.capitalize(transportObject.optString("name")));
                        sb.append("<br><br>");
                        sb.append(buildTransportText2);
                        intent.putExtra("android.intent.extra.TEXT", AppUtils.fromHtml(sb.toString()));
                        // A cruise subject starts with the ship's name instead of a localized
                        // prefix.
                        intent.putExtra("android.intent.extra.SUBJECT", transportObject.optString("name") + " " + transportObject.optString("arrival_city") + ": " + transportObject.optString("transport_number"));
                    } else {
                        String buildTransportText3 = flightShareDialog.buildTransportText(transportObject, false);
                        intent.putExtra("android.intent.extra.TEXT", AppUtils.fromHtml(greeting + intro + "<br><br>" + buildTransportText3));
                        intent.putExtra("android.intent.extra.SUBJECT", flightShareDialog.getString(R.string.Transportation_to) + " " + transportObject.optString("arrival_city") + ": " + transportObject.optString("transport_number"));
                    }
                    com.bumptech.glide.d_2.startShareIntent(intent, flightShareDialog.getActivity());
                    return;
                }
                if (which == 1) {
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("text/plain");
                    intent2.putExtra("android.intent.extra.TEXT", flightShareDialog.buildTransportText(transportObject, true));
                    com.bumptech.glide.d_2.startShareIntent(intent2, flightShareDialog.getActivity());
                    flightShareDialog.dismiss();
                    return;
                }
                // An index other than 0, 1 or 2 only closes the dialog.
                if (which != 2) {
                    flightShareDialog.dismiss();
                    return;
                }
                // Add the transport as a calendar event
                calendarIntent = new Intent("android.intent.action.EDIT");
                // If parsing throws, the catch returns before any calendar screen opens. A null
                // result only skips that time's extras below.
                departureTime = AppHelper.parseOffsetDateTime(transportObject.optString("departure"));
                arrivalTime = AppHelper.parseOffsetDateTime(transportObject.optString("arrival"));
            } catch (Exception unused) {
                return;
            }
            // Each time block has its own try, so a failure while setting the start time still
            // lets the end time and title be set.
            if (departureTime != null) {
                try {
                    calendarIntent.putExtra("beginTime", TimeUtils.toEpochMillis(departureTime));
                    JSONObject departureAirport = transportObject.optJSONObject("transport_departure_airport");
                    if (departureAirport != null) {
                        // The start time zone is added only when the departure airport object
                        // exists and its region name is not blank.
                        String timeZone = departureAirport.optString("time_zone_region_name");
                        if (!AppUtils.isBlank(timeZone)) {
                            calendarIntent.putExtra("eventTimezone", timeZone);
                        }
                    }
                } catch (Exception unused) {
                }
            }
            if (arrivalTime != null) {
                try {
                    // The end time and end time zone follow the same rules as the start, but read
                    // the arrival airport.
                    calendarIntent.putExtra("endTime", TimeUtils.toEpochMillis(arrivalTime));
                    JSONObject arrivalAirport = transportObject.optJSONObject("transport_arrival_airport");
                    if (arrivalAirport != null) {
                        String timeZone = arrivalAirport.optString("time_zone_region_name");
                        if (!AppUtils.isBlank(timeZone)) {
                            calendarIntent.putExtra("eventEndTimezone", timeZone);
                        }
                    }
                } catch (Exception unused) {
                }
            }
            try {
                // The title follows the same three-way type split as the share subject, and a
                // cruise uses only its name.
                if ("Plane".equalsIgnoreCase(transportType)) {
                    calendarIntent.putExtra("title", flightShareDialog.getString(R.string.Flight_to) + " " + transportObject.optString("arrival_city") + ": " + transportObject.optString("transport_number"));
                } else if ("cruise_type".equalsIgnoreCase(transportType)) {
                    calendarIntent.putExtra("title", transportObject.optString("name"));
                } else {
                    calendarIntent.putExtra("title", flightShareDialog.getString(R.string.Transportation_to) + " " + transportObject.optString("arrival_city") + ": " + transportObject.optString("transport_number"));
                }
                // An availability of 0 is CalendarContract.Events.AVAILABILITY_BUSY. The location
                // is the departure_airport string, not the airport object read above.
                calendarIntent.setData(CalendarContract.Events.CONTENT_URI).putExtra("description", flightShareDialog.buildTransportText(transportObject, true)).putExtra("eventLocation", transportObject.optString("departure_airport")).putExtra("availability", 0);
                flightShareDialog.startActivity(calendarIntent);
                // Dismissal comes after startActivity, so if no app can handle the calendar
                // intent, the exception is swallowed and the dialog stays open.
                flightShareDialog.dismiss();
            } catch (Exception unused) {
            }
        }
    }
}
