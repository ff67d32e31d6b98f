/*
 * Fills a transfer dialog from the entry JSON: transport type, logo, header, number, city titles,
 * schedule, location rows, weather for both ends, directions, and two background tasks. Which
 * schedule block shows depends on airline info, transport number and whether both times match. The
 * departure and arrival helpers derive a display label and a city, hide a section title when its
 * city is blank, and show the city as a second line only when it differs from the label. When
 * binding completes, the share and waiting-update buttons are hidden.
 */
package app.transport;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import org.apache.commons.text.WordUtils;
import org.json.JSONObject;

import app.concurrent.AppExecutors;
import app.cursor.loader.MultiCursorLoader;
import app.util2.AppUtils;

/**
 * Shows a transfer entry in the trip_transfer_dialog layout. Binding errors are logged, so the
 * dialog stays open with whatever was bound before the error.
 */
public class TransferFragment extends TransportFragment {


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trip_transfer_dialog,container,false);
    }



    @Override
    public final void bindTransportDetails(View view, JSONObject jsonMap) {
        try {

            bindTransportType(view, jsonMap);

            boolean hasAirlineInfo = bindLogo(view, jsonMap);
            bindHeader(view, jsonMap);
            boolean hasTransportNumber = TransportInfoFragment.bindTransportNumber(view, jsonMap);

            bindCarModel(view,jsonMap);
            bindCityNames(view, jsonMap);

            // The full schedule block is used if a logo, airline company, transport number or
            // differing schedule exists; otherwise only the departure date is shown.
            if (hasAirlineInfo || !AppUtils.isBlank(jsonMap.optString("airline_company")) || !TransportInfoFragment.isSameSchedule(jsonMap) || hasTransportNumber) {
                view.findViewById(R.id.dateOnlyBC).setVisibility(View.GONE);
                view.findViewById(R.id.transportMainBC).setVisibility(View.VISIBLE);
                TransportInfoFragment.bindDeparture(view, jsonMap);
                TransportInfoFragment.bindArrival(view, jsonMap);
            } else {
                TransportFragment.bindDepartureDate(view, jsonMap);
            }

            // For the same route only the arrival row is bound, so the place is not listed twice.
            if (isSameRoute(jsonMap)) {
                bindArrivalInfo(view,jsonMap);
            } else {
                bindDepartureInfo(view,jsonMap);
                bindArrivalInfo(view,jsonMap);
            }


            // Weather is loaded separately for each end, from that end's coordinates and city,
            // into its own view.
            loadWeather(getDepartureCoords(jsonMap), getDepartureCity(jsonMap), R.id.weatherDepartureView);

            loadWeather(getArrivalCoords(jsonMap), getArrivalCity(jsonMap), R.id.weatherArrivalView);

            AppExecutors.runBackground(new MultiModeTask(this, jsonMap, false,0));

            TransportInfoFragment.bindDuration(false, jsonMap, view);
            boolean hasComments = bindComments(view, jsonMap);

            // The comments flag is passed along so the loader knows whether comment content was
            // already bound.
            AppExecutors.runBackground(new MultiCursorLoader(this,jsonMap,view,hasComments,2));

            bindDirections(view, jsonMap);

            view.findViewById(R.id.shareBtn).setVisibility(View.GONE);
            view.findViewById(R.id.waitingUpdateBtn).setVisibility(View.GONE);
        } catch (Exception e){
            // Logs instead of dismissing, so views bound before the failure stay as they are.
            Log.e("TransferFragment", "Failed to bind transfer details", e);
        }
    }

    @Override
    public final boolean hasDepartureInfo(JSONObject jsonMap) {
        // True when any of the departure airport, address or city fields has text.
        return (!AppUtils.isBlank(jsonMap.optString("departure_airport"))
                || !AppUtils.isBlank(jsonMap.optString("departure_address"))
                || !AppUtils.isBlank(jsonMap.optString("departure_city")));
    }


    @Override
    public final void bindDepartureInfo(final View v, JSONObject jsonMap) {
        final String title = getDepartureLabel(jsonMap);
        String departure_city = getDepartureCity(jsonMap);
        // A blank city hides only the section title; the rows below are left unchanged.
        if (AppUtils.isBlank(departure_city)) {
            // The title is looked up through getView() while the rows use v, so the fragment's
            // view must already exist.
            getView().findViewById(R.id.depInfoTitle).setVisibility(View.GONE);
            return;
        }
        getView().findViewById(R.id.depInfoTitle).setVisibility(View.VISIBLE);
        TextView depCityTV = (TextView)v.findViewById(R.id.departureCityNameTV);
        AppUtils.setTextOrHide(depCityTV, title);
        // When the city equals the label, ignoring case, the second line is hidden to avoid
        // repeating it.
        if (departure_city.equalsIgnoreCase(title)){
            v.findViewById(R.id.departureTerminalNumberTV).setVisibility(View.GONE);
        } else {
            depCityTV = v.findViewById(R.id.departureTerminalNumberTV);
            // The city is lowercased and then capitalized per word, so "NEW YORK" shows as "New
            // York".
            AppUtils.setTextOrHide(depCityTV, WordUtils.capitalize(departure_city.toLowerCase()));
        }
    }


    @Override
    public final void onVisibilityChanged(boolean hasHeader) {
        // The header title follows the flag directly.
        if (hasHeader) {
            getView().findViewById(R.id.depInfoHeaderTitle).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.depInfoHeaderTitle).setVisibility(View.GONE);
        }
    }

    @Override
    public final void bindArrivalInfo(final View v, JSONObject jsonMap) {

        final String title = getArrivalLabel(jsonMap);
        String arrival_city = getArrivalCity(jsonMap);
        // Mirrors the departure case: a blank arrival city hides only the arrival title.
        if (AppUtils.isBlank(arrival_city)) {
            getView().findViewById(R.id.arrivalInfoTitle).setVisibility(View.GONE);
            return;
        }

        getView().findViewById(R.id.arrivalInfoTitle).setVisibility(View.VISIBLE);
        TextView arrCityTV = v.findViewById(R.id.arrivalCityNameTV);
        AppUtils.setTextOrHide(arrCityTV,title );

        // A city equal to the label, ignoring case, hides the second line; otherwise it shows
        // word-capitalized.
        if (arrival_city.equalsIgnoreCase(title)){
            v.findViewById(R.id.arrivalTerminalNumberTV).setVisibility(View.GONE);
        } else {
            arrCityTV = v.findViewById(R.id.arrivalTerminalNumberTV);
            AppUtils.setTextOrHide(arrCityTV, WordUtils.capitalize(arrival_city.toLowerCase()));
        }
    }


    @Override
    public final void bindCityNames(View view, JSONObject jsonMap){
        String departure = getDepartureLabel(jsonMap);
        String arrival = getArrivalLabel(jsonMap);
        boolean hasDeparture = !AppUtils.isBlank(departure);
        boolean hasArrival = !AppUtils.isBlank(arrival);

        final TextView departureTitle = view.findViewById(R.id.departureTitleTV);
        final TextView arrivalTitle= view.findViewById(R.id.arrivalTitleTV);
        // Both titles start hidden, so a side without a label stays hidden.
        departureTitle.setVisibility(View.GONE);
        arrivalTitle.setVisibility(View.GONE);
        if (hasDeparture && hasArrival) {
            // Labels equal ignoring case show only the arrival title. For example, "Rome" and
            // "rome" show just "rome".
            if (departure.equalsIgnoreCase(arrival)){
                arrivalTitle.setText(arrival);
                arrivalTitle.setVisibility(View.VISIBLE);
                return;
            }
            departureTitle.setVisibility(View.VISIBLE);
            arrivalTitle.setVisibility(View.VISIBLE);
            departureTitle.setText(departure);
            arrivalTitle.setText(arrival);
        } else if (hasDeparture) {
            departureTitle.setVisibility(View.VISIBLE);
            departureTitle.setText(departure);
        } else if (hasArrival) {
            arrivalTitle.setVisibility(View.VISIBLE);
            arrivalTitle.setText(arrival);
        }
    }
}
