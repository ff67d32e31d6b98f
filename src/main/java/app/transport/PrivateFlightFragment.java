/*
 * Displays a private flight entry in the trip_private_flight_dialog layout. bindTransportDetails
 * reads the entry JSON and fills the status badge, titles, airport codes, contact rows, travellers
 * and layover rows. It starts ViewUpdateTask and CheckInDetailsTask in the background, handing the
 * latter a CheckInOptions built from the flags the bind helpers return. bindActions takes such
 * options and shows or hides the section titles. Any exception during binding dismisses the whole
 * dialog.
 */
package app.transport;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.OffsetDateTime;
import java.util.Locale;

import app.action.ButtonClickHandler;
import app.background.ViewUpdateTask;
import app.compat.ColorCompat;
import app.concurrent.AppExecutors;
import app.helpers.AppHelper;
import app.poi3.GroupDao;
import app.poi3.GroupInfo;
import app.poi3.UserProfile;
import query.CursorQuery;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import app.util2.UserPreferences;
import app.util3.WebUtils;

public class PrivateFlightFragment extends FlightInfoFragment2 {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trip_private_flight_dialog,container,false);
    }

    @Override
    public final void bindTransportDetails(final View view, JSONObject info) {
        try {
            Context context = view.getContext();
            OffsetDateTime estimated = AppHelper.parseOffsetDateTime(info.optString("estimated_departure"));
            OffsetDateTime departure = AppHelper.parseOffsetDateTime(info.optString("departure"));
            int nextFlightId = info.optInt("next_flight_id");
            boolean isLayover = isLayoverConnection(info);
            String iataAirline = info.optString("airline_code");
            String flightNumber = info.optString("flight_number");
            // Uses airline code and flight number joined by a space only when both are present.
            // For example, "AB" and "12" give "AB 12"; otherwise transport_number is used.
            final String transportNumber = AppUtils.isBlank(iataAirline) || AppUtils.isBlank(flightNumber)
                    ? info.optString("transport_number")
                    : (iataAirline + " " + flightNumber);

            bindHeader(view, info);
            final TextView cancelledTV = view.findViewById(R.id.cancelledTV);
            // The badge starts hidden, so untracked entries, and branches that set nothing, show
            // no badge.
            cancelledTV.setVisibility(View.GONE);
            if (info.optBoolean("is_tracked")) {
                // Cancelled takes priority over any timing status.
                if (info.optBoolean("cancelled")) {
                    cancelledTV.setText(getString(R.string.Cancelled));
                    cancelledTV.setBackgroundColor(ColorCompat.getColor(context, R.color.closedTodayColor));
                    cancelledTV.setVisibility(View.VISIBLE);
                } else if (!AppUtils.isNullOrBlank(estimated) && (AppUtils.isNullOrBlank(departure) || !estimated.isEqual(departure))) {
                    if (!AppUtils.isNullOrBlank(estimated) && !AppUtils.isNullOrBlank(departure) && !estimated.isEqual(departure)) {
                        // A scheduled time later than the estimate means an early departure. For
                        // example, scheduled 10:00 and estimated 10:30 gives Delayed.
                        if (departure.isAfter(estimated)) {
                            cancelledTV.setText(getString(R.string.Early_departure));
                        } else {
                            cancelledTV.setText(getString(R.string.Delayed));
                        }
                        cancelledTV.setBackgroundColor(ColorCompat.getColor(context, R.color.closedTomorrowColor));
                        cancelledTV.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Reached when there is no estimate, or the estimate equals the scheduled
                    // departure.
                    cancelledTV.setText(getString(R.string.On_Time));
                    cancelledTV.setBackgroundColor(ColorCompat.getColor(context, R.color.green));
                    cancelledTV.setVisibility(View.VISIBLE);
                }
            }

            JSONObject arrivalAirportObj = info.optJSONObject("transport_arrival_airport");
            JSONObject departureAirportObj = info.optJSONObject("transport_departure_airport");
            // The time zone region comes from the departure airport and is null without that
            // object; it is handed to CheckInDetailsTask.
            String tz = departureAirportObj==null ? null : departureAirportObj.optString("time_zone_region_name");

            String transportType = info.optString("transport_type");
            TransportInfoFragment.bindHeaderIcon(view, transportType);

            String transportIcon = AppUtils.getTransportIcon(transportType);
            TextView iconMode = view.findViewById(R.id.iconTransportMode);
            AppUtils.setTextOrHide(iconMode, transportIcon);


            String departureCity = AppUtils.nonNullOr(info.optString("departure_city"), "");
            String arrivalCity = AppUtils.nonNullOr(info.optString("arrival_city"), "");
            TextView departureTitle = view.findViewById(R.id.departureTitleTV);
            TextView arrivalTitle = view.findViewById(R.id.arrivalTitleTV);

            departureTitle.setText(departureCity);
            arrivalTitle.setText(arrivalCity);

            final boolean hasTransportNumber = !AppUtils.isBlank(transportNumber);
            final View transportNumberVal = view.findViewById(R.id.transportNumberValueTV);
            if (hasTransportNumber) {
                transportNumberVal.setVisibility(View.VISIBLE);
                ((TextView) transportNumberVal).setText(transportNumber);
            } else {
                transportNumberVal.setVisibility(View.GONE);
            }


            TextView txtView = view.findViewById(R.id.codeDepartureTitleTV);
            String iataDep = departureAirportObj==null? "" : departureAirportObj.optString("iata");
            iataDep = AppUtils.nonNullOr(iataDep,"").toUpperCase();
            // departureAirport is a base-class field; it also drives the city-name row below,
            // where "-" is shown when it is null.
            iataDep = AppUtils.nonNullOr(iataDep,departureAirport);
            AppUtils.setTextOrHide(txtView, iataDep);

            TransportInfoFragment.bindDeparture(view, info);

            FlightInfoFragment2.setAutoSizeText(AppUtils.nonNullOr(departureAirport, "-"), !AppUtils.isBlank(departureAirport), R.id.departureCityNameTV, view);

            txtView = view.findViewById(R.id.codeArrivalTitleTV);
            // The raw arrival_airport value is the fallback code when the arrival airport object
            // gives no IATA code.
            String airportIcao = info.optString("arrival_airport");
            String iataArr = arrivalAirportObj==null ? "" : arrivalAirportObj.optString("iata");
            iataArr = AppUtils.nonNullOr(iataArr,"").toUpperCase();
            iataArr = AppUtils.nonNullOr(iataArr,airportIcao);
            AppUtils.setTextOrHide(txtView, iataArr);

            TransportInfoFragment.bindArrival(view, info);

            FlightInfoFragment2.setAutoSizeText(AppUtils.nonNullOr(airportIcao, "-"), !AppUtils.isBlank(airportIcao), R.id.arrivalCityNameTV, view);

            bindBaggageClaim(view, info);
            bindCarModel(view, info);
            // These flags record which optional sections received content; several of them feed
            // CheckInOptions below.
            boolean hasContacts = bindContactRows(view, info);
            TransportInfoFragment.bindDuration(false, info, view);
            boolean hasFreeText = bindComments(view,info);
            AppExecutors.runBackground(new ViewUpdateTask(this, info, view, 3));
            boolean hasArrivalInfo = bindOnBoardAmenities(view, info);
            bindGroupInfo(view);
            bindAmenityPhotos(view, info);

            boolean hasCovidInfo = TransportInfoFragment.bindCovidInfo(info, view, getChildFragmentManager());

            final String tripShareLink = CursorQuery.getAirlineCode(info);
            // The constructor's booleans are positional: arrival info, contacts, free text,
            // transport number and COVID info, so swapping their order mislabels sections.
            CheckInOptions options = new CheckInOptions(hasArrivalInfo, hasContacts, hasFreeText, hasTransportNumber, hasCovidInfo);
            // Runs on the disk executor with the schedule times, departure airport object, view
            // and context.
            AppExecutors.runDisk(new CheckInDetailsTask(
                    this,departureCity,info,tz,options,estimated,departure,transportNumber,departureAirportObj, tripShareLink, view,context));

            // Hidden by default, so the edit button only appears when the creator check passes.
            editBtn.setVisibility(View.GONE);
            // Only the creator of the entry may edit it
            if (info.has("hk_and_creator_id") && info.optInt("hk_and_creator_id") == UserPreferences.getShareId(context)) {
                editBtn.setVisibility(View.VISIBLE);
                editBtn.setOnClickListener(new ClickHandler(this,info,3));
            }

            View dep_airport_guide_ll = view.findViewById(R.id.dep_airport_guide_ll);
            View arr_airport_guide_ll = view.findViewById(R.id.arr_airport_guide_ll);

            // Airport guide sections and airport photos are always hidden in this dialog.
            dep_airport_guide_ll.setVisibility(View.GONE);
            arr_airport_guide_ll.setVisibility(View.GONE);

            view.findViewById(R.id.photo_airport_dep_iv).setVisibility(View.GONE);
            view.findViewById(R.id.photo_airport_arr_iv).setVisibility(View.GONE);
            // optInt gives 0 for next_flight_id when the key is absent.
            bindLayoverInfo(nextFlightId, isLayover, arrivalCity, info, view);
        } catch (Exception e) {
            // Closes the dialog rather than leaving a partly bound view.
            dismiss();
        }

    }


    @Override
    public final void bindActions(CheckInOptions options){
        JSONObject info = getMessage();
        // The departure title is hidden only when there is no valid location and none of the gate,
        // terminal, check-in, address or notes flags is set.
        if ((!GeoUtils.isValidLocation(departureLocation) && !options.hasDepartureGate && !options.hasDepartureTerminal
                && !options.hasCheckInInfo && !options.hasDepartureAddress && !options.hasDepartureNotes)) {
            getView().findViewById(R.id.depInfoTitle).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.depInfoTitle).setVisibility(View.VISIBLE);
        }

        // The header shows when any one of these seven flags is set.
        if (options.hasTransportCraft || options.hasContacts || options.hasFreeText || options.hasDepartureAddress
                || options.hasDepartureNotes || options.hasAirlineInfo || options.hasCovidInfo) {
            getView().findViewById(R.id.depInfoHeaderTitle).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.depInfoHeaderTitle).setVisibility(View.GONE);
        }

        // The arrival title is hidden for layover connections, and also when there is neither
        // arrival info nor baggage-claim text.
        if (isLayoverConnection(info) || (!options.hasArrivalInfo && AppUtils.isBlank(FlightInfoFragment2.getBaggageClaimText(info)))) {
            getView().findViewById(R.id.arrivalInfoTitle).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.arrivalInfoTitle).setVisibility(View.VISIBLE);
        }

        if (!options.hasTravelers && !options.hasContacts) {
            getView().findViewById(R.id.privateFlightUserInfoLL).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.privateFlightUserInfoLL).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The user's travel group, by name; hidden when the user has no group or it has no name.
     */
    public final void bindGroupInfo(View view) {
        // A null group passes null text, so the name view is hidden.
        GroupInfo group = GroupDao.loadGroup(getDao());
        AppUtils.setTextOrHide((TextView) view.findViewById(R.id.groupInfoNameTV), group == null ? null : group.name);
    }

    @Override
    public final boolean bindTravellers(JSONObject info, Boolean isOwner) {
        View view = getView();
        if (view == null) {
            return false;
        }

        Context context = getContext();
        if (context == null) {
            return false;
        }
        JSONArray otherUsers = info.optJSONArray("other_user_infos");
        StringBuilder htmlCrew = new StringBuilder();
        if (isOwner != null && !isOwner) {
            UserProfile user = UserPreferences.getInstance(context).loadUserData(context);
            htmlCrew.append(
                    user.firstName + " " + user.lastName);
            // The separator after the user's name is added only if other users follow, so there is
            // no trailing comma.
            if (otherUsers != null && otherUsers.length() > 0) {
                htmlCrew.append(", ");
            }
        }
        if (otherUsers != null) {
            for (int i = 0; i < otherUsers.length(); i++) {
                JSONObject userObj = otherUsers.optJSONObject(i);
                htmlCrew.append(userObj.optString("first_name") + " " + userObj.optString("last_name"));
                // A comma goes between entries but not after the last one.
                if (i < otherUsers.length() - 1) {
                    htmlCrew.append(", ");
                }
            }
        }
        if (AppUtils.isBlankSequence(htmlCrew)) {
            return false;
        }
        view.findViewById(R.id.privateFlightUserInfoLL).setVisibility(View.VISIBLE);
        AppUtils.setTextInView(htmlCrew.toString(), R.id.travelersTV, view, null);
        return true;
    }


    /**
     * Binds nine contact rows. The result is true if any of them had text; rows with blank values
     * are never hidden here, only left as they are.
     */
    public static boolean bindContactRows(View view, JSONObject dataObject) {
        boolean hasFboCode = bindContactRow("fbo_code", false, R.id.fboCodeLL, R.id.fboCodeTV, dataObject, view);
        boolean hasFboPhone = bindContactRow("fbo_phone", true, R.id.fboPhoneLL, R.id.fboPhoneTV, dataObject, view);
        boolean hasFboAddress = bindContactRow("fbo_address", false, R.id.fboAddressLL, R.id.fboAddressTV, dataObject, view);

        boolean hasAssetName = bindContactRow("asset", false, R.id.assetLL, R.id.assetTV, dataObject, view);
        boolean hasAssetPhone = bindContactRow("asset_phone", true, R.id.assetPhoneLL, R.id.assetPhoneTV, dataObject, view);

        boolean hasPilotName = bindContactRow("pilot", false, R.id.pilotLL, R.id.pilotTV, dataObject, view);
        boolean hasPilotPhone = bindContactRow("pilot_phone", true, R.id.pilotPhoneLL, R.id.pilotPhoneTV, dataObject, view);

        boolean hasCrew = bindContactRow("crew", false, R.id.crewLL, R.id.crewTV, dataObject, view);
        boolean hasCatering = bindContactRow("catering_information", false, R.id.cateringLL, R.id.cateringTV, dataObject, view);
        return hasFboCode || hasFboPhone || hasFboAddress || hasAssetName
                || hasAssetPhone || hasPilotName || hasPilotPhone || hasCrew || hasCatering;
    }

    /**
     * Shows the container and text only when the JSON value is non-blank; phone rows also get a
     * ButtonClickHandler built from the same text as their click action.
     */
    public static boolean bindContactRow(String json_key, boolean phone, int containerId, int txtViewId, JSONObject dataObject, View parentView) {
        String text = AppUtils.nonNullOr(dataObject.optString(json_key),"");
        if (AppUtils.isBlank(text)) {
            return false;
        }
        parentView.findViewById(containerId).setVisibility(View.VISIBLE);
        if (phone) {
            AppUtils.setTextInView(text, txtViewId, parentView, new ButtonClickHandler(text, 8));
        } else {
            AppUtils.setTextInView(text, txtViewId, parentView, null);
        }
        return true;
    }


    @Override
    public final boolean bindCarModel(final View view, JSONObject dataObject) {
        Context context = view.getContext();
        final String operatorName = dataObject.optString("operator_name");
        final String operatorNumber = dataObject.optString("operator_number");
        boolean hasOperatorName = !AppUtils.isBlank(operatorName);
        boolean hasOperatorNumber = !AppUtils.isBlank(operatorNumber);
        String text = AppUtils.nonNullOr(dataObject.optString("transport_craft"), "");
        if (hasOperatorName && hasOperatorNumber) {
            text = text + " " + WebUtils.color(context.getString(R.string.Operated_by), AppUtils.toHexColor(ColorCompat.getColor(context, R.color.light_gray))) + " " + operatorName + " (" + operatorNumber + ")";
        }
        if (AppUtils.isBlank(text)) {
            view.findViewById(R.id.compNumberTL).setVisibility(View.GONE);
            return false;
        }
        TextView transportCraftRefTV = view.findViewById(R.id.transportCraftRefTV);
        // The text is treated as HTML so the colored label renders.
        transportCraftRefTV.setText(AppUtils.fromHtml(text));
        View parentView = view.findViewById(R.id.compNumberTL);
        parentView.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public final void bindPercent(int viewId, int index1, JSONArray jsonArray, View view) {
        TextView percentTV = view.findViewById(viewId);
        double percent = 0.0;
        if (jsonArray != null) {
            Number value = jsonArray.isNull(index1) ? null : jsonArray.optDouble(index1);
            if (value != null) {
                percent = value.doubleValue();
            }
            percent *= 100.0;
        }
        percentTV.setText(String.format(Locale.getDefault(), "%.0f %%", percent));
    }

}
