/*
 * Transport detail dialog that inflates trip_transport_dialog and fills it from a transport JSON
 * object. bindTransportDetails runs the whole binding in order: the type icon, logo, creator and
 * number, then either the full departure/arrival block or a date-only line, followed by city
 * names, departure info, duration, comments, car model, directions and weather. Two lookups are
 * started on background threads along the way. The update button and its disclaimer appear only
 * for the Train transport type. A location result with code 732 opens map directions to the
 * departure airport.
 */
package app.transport;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cursor.loader.MultiCursorLoader;
import app.concurrent.AppExecutors;
import app.directions.DirectionsLauncher;
import app.helpers.AppHelper;
import app.util2.AppUtils;
import app.util2.FontCache;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;

import java.time.OffsetDateTime;

public class TransportFragment extends TransportInfoFragment {

    /**
     * Both buttons are assigned in bindTransportDetails and set back to null in onDestroy.
     */
    public TextView updateButton;
    public WaitingButton waitingUpdateButton;
    public TransportFragment() {
        super();
    }

    /**
     * The header icon and the mode glyph are both derived from transport_type; a missing type is
     * passed on as an empty string.
     */
    public static void bindTransportType(View view, org.json.JSONObject transport) {
        String transportType = transport.optString("transport_type");

        bindHeaderIcon(view, transportType);

        TextView iconTV = (TextView) view.findViewById(R.id.iconTransportMode);
        iconTV.setText(AppUtils.getTransportIcon(transportType));
        iconTV.setTypeface(FontCache.getIconFont(view.getContext()));
    }

    /**
     * Switches from the main block to the date-only block before parsing. If the departure does
     * not parse, the date line keeps its previous text and visibility. Any exception is swallowed,
     * which can leave the date-only block shown without a date.
     */
    public static void bindDepartureDate(View view, org.json.JSONObject transport) {
        try {
            View dateBC = view.findViewById(R.id.dateOnlyBC);
            dateBC.setVisibility(View.VISIBLE);
            View transportMainBC = view.findViewById(R.id.transportMainBC);
            transportMainBC.setVisibility(View.GONE);
            OffsetDateTime dateTime = AppHelper.parseOffsetDateTime(transport.optString("departure"));

            TextView dateTV = (TextView) view.findViewById(R.id.dateOnlyTV);
            if (dateTime != null) {
                dateTV.setText(dateTime.format(AppUtils.getLongDateFormatter(view.getContext())));
                dateTV.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void bindViews(View view) {
        // Runs the base binding first and then hides the delete button that the base may have set
        // up.
        super.bindViews(view);
        view.findViewById(R.id.waitingDeleteBtn).setVisibility(View.GONE);
    }

    @Override
    public void bindDepartureInfo(View view, org.json.JSONObject transport) {
        super.bindDepartureInfo(view, transport);
        // The title shows when either the departure is known or the transport JSON carries
        // departure info, and is hidden only when both are missing.
        if (isDepartureKnown() || hasDepartureInfo(transport)) {
            getView().findViewById(R.id.depInfoTitle).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.depInfoTitle).setVisibility(View.GONE);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            getView().findViewById(R.id.depInfoHeaderTitle).setVisibility(View.VISIBLE);
        }else {
            getView().findViewById(R.id.depInfoHeaderTitle).setVisibility(View.GONE);
        }
    }

    /**
     * The arrival airport fills the city line and the address fills the terminal line. When both
     * are blank, the section is hidden, and its title is hidden too unless the arrival coordinates
     * are valid.
     */
    public void bindArrivalInfo(View view, org.json.JSONObject transport) {
        String arrivalAirport = transport.optString("arrival_airport");
        String arrivalAddress = transport.optString("arrival_address");

        boolean isArrivalAirportBlank = AppUtils.isBlank(arrivalAirport);
        boolean isArrivalAddressBlank = AppUtils.isBlank(arrivalAddress);

        TextView arrivalCityTV = (TextView) view.findViewById(R.id.arrivalCityNameTV);
        TextView arrivalTerminalTV = (TextView) view.findViewById(R.id.arrivalTerminalNumberTV);

        arrivalCityTV.setVisibility(View.VISIBLE);
        arrivalTerminalTV.setVisibility(View.VISIBLE);

        View arrInfoLL = view.findViewById(R.id.arrInfoLL);

        View arrivalInfoTitle = view.findViewById(R.id.arrivalInfoTitle);
        arrivalInfoTitle.setVisibility(View.VISIBLE);

        if(isArrivalAirportBlank && isArrivalAddressBlank){
            arrInfoLL.setVisibility(View.GONE);

            if(!getArrivalCoords(transport).isValid()){
                arrivalInfoTitle.setVisibility(View.GONE);
            }

        }else {
            arrInfoLL.setVisibility(View.VISIBLE);

            if (!isArrivalAirportBlank) {
                arrivalCityTV.setText(arrivalAirport);
            } else {
                arrivalCityTV.setVisibility(View.GONE);
            }

            // The address is left out when it repeats the airport, ignoring case; for example,
            // "JFK" and "jfk" show only the airport line.
            if (!isArrivalAddressBlank && (isArrivalAirportBlank || !arrivalAirport.equalsIgnoreCase(arrivalAddress))) {
                arrivalTerminalTV.setText(arrivalAddress);

            } else {
                arrivalTerminalTV.setVisibility(View.GONE);
            }
        }

    }

    /**
     * When only one city is present, it goes in its own slot and the other slot is cleared.
     */
    public void bindCityNames(View view, org.json.JSONObject transport) {
        String departureCity = transport.optString("departure_city");
        String arrivalCity = transport.optString("arrival_city");

        boolean isDepartureCityBlank = AppUtils.isBlank(departureCity);
        boolean isArrivalCityBlank = AppUtils.isBlank(arrivalCity);

        TextView departureName = (TextView) view.findViewById(R.id.departureTitleTV);
        TextView arrivalName = (TextView) view.findViewById(R.id.arrivalTitleTV);

        if (isDepartureCityBlank || isArrivalCityBlank) {
            if (!isDepartureCityBlank) {
                departureName.setText(departureCity);
                arrivalName.setText("");
            } else if(!isArrivalCityBlank) {
                departureName.setText("");
                arrivalName.setText(arrivalCity);
            }else {
                departureName.setText("");
                arrivalName.setText("");
            }

        } else {
            // Equal city names, compared ignoring case, collapse to the arrival name alone, for a
            // round trip within one city.
            if (departureCity.equalsIgnoreCase(arrivalCity)) {
                departureName.setVisibility(View.GONE);
                arrivalName.setText(arrivalCity);
            } else {
                departureName.setText(departureCity);
                arrivalName.setText(arrivalCity);
            }

        }
    }

    /**
     * The directions row appears only when the departure is known. The ride button is hidden first
     * and handed to a background task, which is started only if a non-blank key is obtained.
     */
    public final void bindDirections(View view, org.json.JSONObject transport) {
        org.json.JSONObject directions = transport.optJSONObject("transport_departure_airport");
        View uberBtn = view.findViewById(R.id.uberRB);
        uberBtn.setVisibility(View.GONE);

        if(isDepartureKnown()) {
            view.findViewById(R.id.directionLL).setVisibility(View.VISIBLE);
            String uberKey = AppUtils.decryptResource(R.string.ua_sk, R.string.ua_em, R.string.ua_ss, getContext());
            if (!AppUtils.isBlank(uberKey))
                AppExecutors.runBackground(new BackgroundTask(this, uberBtn, uberKey, directions));

            // The map-route listener is built with action 1, while the update button's listener
            // uses action 0.
            view.findViewById(R.id.mapRouteBtn).setOnClickListener(new ButtonClickListener(this, 1));
        }else {
            view.findViewById(R.id.directionLL).setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment framework attaches the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.trip_transport_dialog, container, false);
        return view;
    }
    @Override
    public final void onDestroy() {
        // The base cleanup runs first, then the button references are dropped so the destroyed
        // views are not held.
        super.onDestroy();
        updateButton = null;
        waitingUpdateButton = null;
    }

    @Override
    public final void onLocationReceived(int requestCode, Location location) {
        // As in the flight dialog, base handling runs for every code before the directions request
        // is checked.
        super.onLocationReceived(requestCode, location);

        // 732: location requested for the directions to the departure airport
        if(requestCode == 732) {
            DirectionsLauncher.openDirectionsOnMap(location, departureLocation, departureAirport, this);
        }
    }

    @Override
    public void bindTransportDetails(View view, org.json.JSONObject transport) {
        // The whole sequence sits in a try that swallows exceptions, so a failure partway through
        // leaves every later section unbound.
        try {
            bindTransportType(view, transport);

            boolean hasLogo = bindLogo(view, transport);

            bindCreator(view, transport);

            boolean hasTransportNumber = bindTransportNumber(view, transport);

            // The full departure/arrival block is used when there is a logo, a transport number,
            // an airline company or a schedule that differs between departure and arrival. A
            // transport with none of these shows only its departure date.
            if(hasLogo || hasTransportNumber
                    || !AppUtils.isBlank(transport.optString("airline_company")) || !isSameSchedule(transport)) {

                View dateBC = view.findViewById(R.id.dateOnlyBC);
                dateBC.setVisibility(View.GONE);
                View transportMainBC = view.findViewById(R.id.transportMainBC);
                transportMainBC.setVisibility(View.VISIBLE);
                bindDeparture(view, transport);


                bindArrival(view, transport);
            } else {
                bindDepartureDate(view, transport);
            }

            bindCityNames(view, transport);

            bindDepartureInfo(view, transport);

            // A background task is started here, after the departure info has been bound.
            AppExecutors.runBackground( new MultiModeTask(this, transport, false, 0));

            bindDuration(false, transport, view);

            boolean hasComments = bindComments(view, transport);

            bindCarModel(view, transport);

            bindDirections(view, transport);
            // Departure weather is always requested. The arrival info and arrival weather are
            // added only when the route's two ends differ.
            loadWeather(getDepartureCoords(transport), getDepartureCity(transport), R.id.weatherDepartureView);
            if (!isSameRoute(transport)) {
                bindArrivalInfo(view, transport);
                loadWeather(getArrivalCoords(transport), getArrivalCity(transport), R.id.weatherArrivalView);
            }

            // The background loader receives the view and whether comments were found, so it can
            // work with the sections bound above.
            AppExecutors.runBackground(new MultiCursorLoader(this, transport, view, hasComments, 3));

            bindEditDelete(view, transport);

            view.findViewById(R.id.shareBtn).setVisibility(View.GONE);
            waitingUpdateButton = (WaitingButton) view.findViewById(R.id.waitingUpdateBtn);
            // Only the Train type, compared ignoring case, supports updates; the same flag also
            // controls the disclaimer.
            boolean isSupported = "Train".equalsIgnoreCase(transport.optString("transport_type"));

            updateButton = (TextView) view.findViewById(R.id.updateBtn);
            if(isSupported) {
                waitingUpdateButton.setVisibility(View.VISIBLE);
                // The waiting state is reset each time the view is bound, before the listener is
                // attached.
                waitingUpdateButton.reset();
                waitingUpdateButton.setOnClickListener(new ButtonClickListener(this, 0));
            } else {
                waitingUpdateButton.setVisibility(View.GONE);
            }


            if (isSupported) {
                view.findViewById(R.id.disclaimerTV).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.disclaimerTV).setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }
}
