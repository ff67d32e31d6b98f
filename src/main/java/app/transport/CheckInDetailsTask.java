/*
 * Loads, off the UI thread, the data that decides which extras the flight screen shows, then binds
 * it to the views. doInBackground reads the current trip's lock state, checks whether the arrival
 * airport has a guide with articles in category 41, collects the trip's ancillaries keyed by type,
 * and reads the main voyage's manage-flight and check-in flags, returning all four in a
 * ScreenState. onPostExecute then shows or hides the ground-transport, delay-prediction, transfer,
 * baggage, parking, lounge and car-service rows, records the outcomes in the shared
 * CheckInOptions, and hands off to fragment.bindCheckInActions.
 */
package app.transport;

import app.ui.BaseTask;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.github.anastr.speedviewlib.Speedometer;
import com.globus.cosmos.guides.R;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;

import airport.AirportMtLite;
import app.util2.AppUtils;
import app.util2.ConnectivityUtils;
import app.poi.AnalyticsTracker;
import app.poi3.AncillaryParser;
import app.poi3.ArticleItem;
import app.article.ArticleListItem;
import app.guide.utils.GuideUtilsKt;
import app.guide.deeplink.Cancelable;
import app.guide.store.TripDatabase;
import app.guide.store.BaseDao;
import gauge.ThresholdGauge;
import locale.AppLocale;
import travel.TimeUtils;
import com.velbevik.dao.model.container.travel.TripRole;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds everything both phases need; each field is set once in the constructor, and the
 * CheckInOptions object is changed by onPostExecute before it is passed on to the fragment.
 */
public final class CheckInDetailsTask extends BaseTask {
    public final FlightInfoFragment2 fragment;
    public final String bookingRef;
    public final JSONObject tripJson;
    public final String flightNumber;
    public final CheckInOptions checkInOptions;
    public final OffsetDateTime departureDate;
    public final OffsetDateTime arrivalDate;
    public final String referenceCode;
    public final JSONObject airportJson;
    public final String bookingCode;
    public final View rootView;
    public final Context context;

    public CheckInDetailsTask(FlightInfoFragment2 fragment, String bookingRef,
                              JSONObject tripJson, String flightNumber,
                              CheckInOptions checkInOptions,
                              OffsetDateTime departureDate, OffsetDateTime arrivalDate,
                              String referenceCode, JSONObject airportJson,
                              String bookingCode, View rootView, Context context) {
        this.fragment = fragment;
        this.bookingRef = bookingRef;
        this.tripJson = tripJson;
        this.flightNumber = flightNumber;
        this.checkInOptions = checkInOptions;
        this.departureDate = departureDate;
        this.arrivalDate = arrivalDate;
        this.referenceCode = referenceCode;
        this.airportJson = airportJson;
        this.bookingCode = bookingCode;
        this.rootView = rootView;
        this.context = context;
    }

    /**
     * Each lookup runs in its own guard, so one failure does not stop the rest: a failing airport
     * check yields a null AirportMtLite, and failing ancillary or voyage reads leave an empty or
     * partial map and a null check-in action.
     */
    @Override
    public final Object doInBackground() {
        FlightInfoFragment2 fragment2 = fragment;
        TripDatabase db = TripDatabase.getInstance(fragment2.getContext());
        // isEnabled is whether TripRole treats the current trip's name as locked; onPostExecute
        // passes it to bindTravellers.
        boolean isEnabled = TripRole.isLocked(TimeUtils.getCurrentTrip(db).getName());
        AirportMtLite airportMtLite = new AirportMtLite(15);
        Cancelable checkInAction = null;
        try {
            JSONObject transportationObj = fragment2.getMessage().optJSONObject("transport_arrival_airport");
            // Without an arrival airport IATA code the ground-transport entry is marked
            // unavailable at once and no query runs.
            if (transportationObj != null && !AppUtils.isBlank(transportationObj.optString("iata"))) {
                airportMtLite.iataCode = transportationObj.optString("iata");
                // The guide SKU is the IATA code plus "_airport", lowercased for the query, so
                // "JFK" becomes "jfk_airport".
                String number1 = transportationObj.optString("iata") + "_airport";
                BaseDao baseDao = fragment2.getDao();
                boolean cursorNotNull = false;
                if (!AppUtils.isBlank(number1)) {
                    // airport guide that has articles in category 41
                    try (Cursor cursor = baseDao.rawQuery2(" select  ZGUIDE.ZIDMTRIP  , ZARTICLECATEGORY.ZIDMTRIP  from zguide  left join zarticle on zarticle.zguide=zguide.zidmtrip  left join ZARTICLECATEGORY on zarticle.ZARTICLECATEGORY=ZARTICLECATEGORY.zidmtrip where ZGUIDE.ZSKU=?  and ZARTICLECATEGORY.ZIDMTRIP=? ",
                            new String[]{number1.toLowerCase(), "41"})) {
                        // Only the first row is read, and both joined ids must be positive for the
                        // guide to count as having category-41 articles; any exception leaves
                        // cursorNotNull false.
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                if (cursor.getInt(0) > 0 && cursor.getInt(1) > 0) {
                                    cursorNotNull = true;
                                }
                            }
                        }
                    } catch (Throwable th) {
                    }
                }

                // A second lookup loads the articles themselves; the entry becomes available only
                // when at least one is found, and the article is stored on the config only when
                // exactly one matches.
                if (!cursorNotNull) {
                    airportMtLite.available = false;
                } else {
                    ArrayList<ArticleListItem> airportArticles = ArticleItem.findArticles(41, number1, fragment2.getDao());
                    int airportArticleSize = airportArticles.size();
                    if (airportArticleSize > 0) {
                        airportMtLite.available = true;
                        if (airportArticleSize == 1) { // only 1 offer
                            airportMtLite.article = airportArticles.get(0);
                        }
                    }
                }
            } else {
                airportMtLite.available = false;
            }
        } catch (Exception ex) {
            // Any failure discards the whole ground-transport config, so onPostExecute keeps its
            // row hidden.
            airportMtLite = null;
        }
        String number = bookingRef;
        int tripJsonOptInt = tripJson.optInt("id");
        HashMap<String, AnalyticsTracker> analyticsTrackerMap = new HashMap<>();
        // Every ancillary row for the trip id is parsed; a later row with the same ancillary_type
        // replaces the earlier one in the map, and an exception ends the loop while keeping
        // entries already added.
        try (Cursor cursor = AncillaryParser.queryAncillaries(tripJsonOptInt, db)) {
            while (cursor != null && cursor.moveToNext()) {
                AnalyticsTracker analyticsTracker = AncillaryParser.parseAncillary(number, cursor, db);
                analyticsTrackerMap.put(analyticsTracker.ancillary_type, analyticsTracker);
            }
        } catch (Exception exception) {
        }
        // Voyage flags are read only when a flight number is present, yet the query itself takes
        // the first voyage marked main rather than filtering by that number.
        if (!AppUtils.isBlank(flightNumber)) {
            BaseDao baseDao = fragment2.getDao();
            try (Cursor cursor = baseDao.rawQuery2(" SELECT ZVOYAGE.zjson as ZZVOYAGEJSON FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE   ZTI_TRIPROLE_RELATION.zismain=1 ", null)) {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // The JSON column goes through getDecryptedString before parsing; a blank
                        // result leaves checkInAction null.
                        String decryptedString = com.bumptech.glide.d_2.getDecryptedString("ZZVOYAGEJSON", cursor, baseDao.appContext);
                        if (!AppUtils.isBlank(decryptedString)) {
                            JSONObject stringZVJ = new JSONObject(decryptedString);
                            Cancelable cancelable = new Cancelable();
                            cancelable.manageFlightEnabled = stringZVJ.optBoolean("user_can_manage_flight");
                            cancelable.checkInEnabled = stringZVJ.optBoolean("user_can_online_check_in");
                            cancelable.customManageFlightUrl = stringZVJ.optString("manage_flight_website");
                            cancelable.manageFlightUrlType = stringZVJ.optString("manage_flight_location");
                            checkInAction = cancelable;
                        }
                    }
                }
            } catch (Throwable th) {
            }
        }

        return new ScreenState(isEnabled, airportMtLite, analyticsTrackerMap, checkInAction);
    }

    /**
     * Returns early when the result is null or the fragment is unavailable, and repeats the
     * fragment check between stages so binding stops if the fragment goes away partway through.
     */
    @Override
    public final void onPostExecute(Object result) {
        ScreenState paramsStatePair = (ScreenState) result;
        FlightInfoFragment2 fragment2 = fragment;
        if (GuideUtilsKt.isFragmentUnavailable(fragment2) || paramsStatePair == null) {
            return;
        }
        AirportMtLite groundConfig = paramsStatePair.config;
        if (!GuideUtilsKt.isFragmentUnavailable(fragment2)) {
            // The row is hidden first and shown only for an available config, so a null config
            // keeps it hidden; 0 and 8 are View.VISIBLE and View.GONE.
            View findViewById = fragment2.getView().findViewById(R.id.ground_transportation_ll);
            findViewById.setVisibility(8);
            if (groundConfig != null) {
                if (groundConfig.available) {
                    findViewById.setVisibility(0);
                    findViewById.setOnClickListener(new ClickHandler(fragment2, groundConfig, 1));
                } else {
                    findViewById.setVisibility(8);
                }
            }
        }
        // The traveller and ground-transport outcomes are written to checkInOptions before either
        // later path, so both calls to bindCheckInActions receive them.
        boolean showTravelers = fragment2.bindTravellers(this.tripJson, paramsStatePair.isEnabled);
        boolean showGroundTransport = groundConfig != null && groundConfig.available;
        CheckInOptions checkInOptions = this.checkInOptions;
        checkInOptions.showGroundTransport = showGroundTransport;
        checkInOptions.showTravelers = showTravelers;
        if (GuideUtilsKt.isFragmentUnavailable(fragment2)) {
            return;
        }
        View view22 = this.rootView;
        View departureLoungeView = view22.findViewById(R.id.departureLoungeLL);
        View uberView = view22.findViewById(R.id.uberRB);
        View lyftView = view22.findViewById(R.id.lyft_l);
        View parkingView = view22.findViewById(R.id.parking_rental_ll);
        View transferView = view22.findViewById(R.id.airport_transfer_link_tv);
        View baggageView = view22.findViewById(R.id.purchase_baggage_protection);
        HashMap<String, AnalyticsTracker> map = paramsStatePair.params;
        // With no ancillaries, every extra row and the shared card are hidden and check-in actions
        // are still bound; the lounge and car-service flags on checkInOptions are not set on this
        // path.
        if (AppUtils.isMapEmpty(map)) {
            view22.findViewById(R.id.transferBaggageParkingCV).setVisibility(8);
            departureLoungeView.setVisibility(8);
            uberView.setVisibility(8);
            lyftView.setVisibility(8);
            parkingView.setVisibility(8);
            transferView.setVisibility(8);
            baggageView.setVisibility(8);
            fragment2.bindCheckInActions(arrivalDate, flightNumber, tripJson, paramsStatePair, checkInOptions, view22, context);
            return;
        }
        String dateString;
        // The date handed to ancillary links prefers departure over arrival, formatted as
        // year-month-day, and is empty when both are null.
        if (departureDate != null) {
            dateString = departureDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd", AppLocale.LOCALE));
        } else if (arrivalDate != null) {
            dateString = arrivalDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd", AppLocale.LOCALE));
        } else {
            dateString = "";
        }
        JSONObject depJson = airportJson;
        String iata;
        // iata stays null without airport JSON, which later keeps the lounge row hidden.
        if (depJson == null) {
            iata = null;
        } else {
            iata = depJson.optString("iata");
        }
        JSONObject airlinesObj = tripJson.optJSONObject("transport_airline");
        String acc;
        // The airline ICAO code falls back to an empty string when the trip has no
        // transport_airline object.
        if (airlinesObj != null) {
            acc = airlinesObj.optString("icao", "");
        } else {
            acc = "";
        }
        String airlineResp = AppUtils.nonNullOr(acc, "");
        View lumolayout = view22.findViewById(R.id.lumoLayout);
        // Skipped when the layout has no lumoLayout; otherwise it and the noLumoLL fallback are
        // hidden first and the block is revealed only when the ancillaries include
        // flight_delay_prediction and the trip has a prediction object.
        if (lumolayout != null) {
            lumolayout.setVisibility(8);
            view22.findViewById(R.id.noLumoLL).setVisibility(8);
            if (map.containsKey("flight_delay_prediction") && tripJson.has("prediction")) {
                try {
                    JSONObject cp = tripJson.optJSONObject("prediction");
                    if (cp != null) {
                        lumolayout.setVisibility(0);
                        Speedometer pointerSpeedometer = (Speedometer) view22.findViewById(R.id.pointerSpeedometer);
                        // delay_index is floored at zero and scaled by ten into the gauge range 0
                        // to 100: an index of 4 gives 40, while 12 gives 120 and is capped to 100.
                        int delay = Math.max(0, cp.optInt("delay_index"));
                        int saturate = Math.max(0, Math.min(100, delay * 10));
                        Context mContext1 = fragment2.getContext();
                        ThresholdGauge thresholdGauge = new ThresholdGauge(mContext1, 0);
                        thresholdGauge.speed = saturate;
                        pointerSpeedometer.setIndicator(thresholdGauge);
                        pointerSpeedometer.setVisibility(0);
                        pointerSpeedometer.setSpeedAt(saturate);
                        JSONArray gradesArray = cp.optJSONArray("distribution");
                        String risk = cp.optString("risk", "");
                        if (!AppUtils.isBlank(risk)) {
                            ((TextView) view22.findViewById(R.id.riskLevelTV)).setText(FlightInfoFragment2.getRiskLabel(fragment2.getContext(), risk));
                        }
                        // The four distribution slots read indices 0 to 3 of the distribution
                        // array, which may be null if the key is missing.
                        fragment2.bindDistributionIndex(R.id.index1TitleTV, 0, gradesArray, view22);
                        fragment2.bindDistributionIndex(R.id.index2TitleTV, 1, gradesArray, view22);
                        fragment2.bindDistributionIndex(R.id.index3TitleTV, 2, gradesArray, view22);
                        fragment2.bindDistributionIndex(R.id.index4TitleTV, 3, gradesArray, view22);
                        // A zero delay index hides the delay detail while the gauge itself stays
                        // visible.
                        if (delay <= 0) {
                            view22.findViewById(R.id.delayPredictionLL).setVisibility(8);
                        }
                        view22.findViewById(R.id.lumoLogoIV).setOnClickListener(new FragmentActionListener(fragment2, 0));
                    }
                } catch (Exception e) {
                    // Any error while filling the prediction hides the whole block again.
                    lumolayout.setVisibility(8);
                }
            }
        }
        String bookingCode1 = bookingCode;
        String referenceCode1 = referenceCode;

        // Transfer and baggage rows appear only for a tracker whose url passes isHttpUrl; both
        // listeners get the same iata, reference, date, booking and airline values and differ only
        // by their last argument.
        transferView.setVisibility(8);
        boolean shouldApplyTransfer;
        AnalyticsTracker airportTransferTracker;
        if (map.containsKey("airport_transfer") && (airportTransferTracker = map.get("airport_transfer")) != null
                && AppUtils.isHttpUrl(airportTransferTracker.url)) {
            transferView.setVisibility(0);
            ((TextView) view22.findViewById(R.id.title_aiport_transfer)).setText(airportTransferTracker.name);
            transferView.setOnClickListener(new AncillaryClickListener(fragment2, airportTransferTracker, iata, referenceCode1, dateString, bookingCode1, airlineResp, 0));
            shouldApplyTransfer = true;
        } else {
            shouldApplyTransfer = false;
        }

        baggageView.setVisibility(8);
        boolean shouldApplyBaggageInsurance;
        AnalyticsTracker baggageTracker;
        if (map.containsKey("baggage_insurance") && (baggageTracker = map.get("baggage_insurance")) != null
                && AppUtils.isHttpUrl(baggageTracker.url)) {
            baggageView.setVisibility(0);
            ((TextView) view22.findViewById(R.id.title_purchase_baggage_protection)).setText(baggageTracker.name);
            baggageView.setOnClickListener(new AncillaryClickListener(fragment2, baggageTracker, iata, referenceCode1, dateString, bookingCode1, airlineResp, 1));
            shouldApplyBaggageInsurance = true;
        } else {
            shouldApplyBaggageInsurance = false;
        }

        parkingView.setVisibility(8);
        boolean onParking;
        // Parking is shown whenever its key exists; the title and listener are set only when the
        // tracker's url passes isHttpUrl, otherwise the row shows with neither.
        if (map.containsKey("airport_parking_rental")) {
            parkingView.setVisibility(0);
            AnalyticsTracker parkingTracker = map.get("airport_parking_rental");
            if (parkingTracker != null && AppUtils.isHttpUrl(parkingTracker.url)) {
                ((TextView) view22.findViewById(R.id.title_parking_rental_tv)).setText(parkingTracker.name);
                parkingView.setOnClickListener(new ParkingClickListener(fragment2, parkingTracker, iata, dateString, departureDate, arrivalDate, 0));
            }
            onParking = true;
        } else {
            onParking = false;
        }
        // The shared card is hidden only when none of transfer, baggage or parking is shown.
        view22.findViewById(R.id.transferBaggageParkingCV)
                .setVisibility(!shouldApplyTransfer && !shouldApplyBaggageInsurance && !onParking ? 8 : 0);

        if (GuideUtilsKt.isFragmentUnavailable(fragment2)) {
            return;
        }
        departureLoungeView.setVisibility(8);
        boolean shouldApplyLounge;
        // The lounge row additionally needs a non-blank iata, so it stays hidden without airport
        // JSON.
        if (map.containsKey("airport_lounge")) {
            AnalyticsTracker tracker5 = map.get("airport_lounge");
            if (!AppUtils.isBlank(iata) && tracker5 != null && AppUtils.isHttpUrl(tracker5.url)) {
                departureLoungeView.setVisibility(0);
                departureLoungeView.setOnClickListener(new AncillaryClickListener(fragment2, tracker5, iata, referenceCode1, dateString, bookingCode1, airlineResp, 2));
                shouldApplyLounge = true;
            } else {
                shouldApplyLounge = false;
            }
        } else {
            shouldApplyLounge = false;
        }
        checkInOptions.showLounge = shouldApplyLounge;

        if (GuideUtilsKt.isFragmentUnavailable(fragment2)) {
            return;
        }
        // Connectivity is read once and used by both car-service rows.
        boolean connected = ConnectivityUtils.isConnected(fragment2.getActivity());
        uberView.setVisibility(8);
        String clientID;
        boolean showUber;
        // The uberView row needs its key, airport JSON, a connection and a non-blank result from
        // AppUtils.decryptResource; the assignment inside the condition runs only after the
        // earlier checks pass, and it is the only place clientID is set for the listener.
        if (map.containsKey("car_service_uber") && (depJson != null && connected)
                && !AppUtils.isBlank(clientID = AppUtils.decryptResource(R.string.ua_sk, R.string.ua_em, R.string.ua_ss,
                fragment2.getContext()))) {
            uberView.setVisibility(0);
            uberView.setOnClickListener(new ActionClickListener2(fragment2, clientID, depJson, 0));
            showUber = true;
        } else {
            showUber = false;
        }
        checkInOptions.showUber = showUber;

        if (GuideUtilsKt.isFragmentUnavailable(fragment2)) {
            return;
        }
        lyftView.setVisibility(8);
        boolean showLyft;
        // The lyftView row needs its key, a connection and the named package installed on the
        // device.
        if (map.containsKey("car_service_lyft") && (utils.AppUtils.isPackageInstalled(context, "me.lyft.android") && connected)) {
            lyftView.setVisibility(0);
            lyftView.setOnClickListener(new FragmentActionListener(fragment2, 1));
            showLyft = true;
        } else {
            showLyft = false;
        }
        checkInOptions.showLyft = showLyft;
        // Final hand-off, made once the ground, traveller, lounge and car-service flags on
        // checkInOptions are all set.
        fragment2.bindCheckInActions(arrivalDate, flightNumber, tripJson, paramsStatePair,
                checkInOptions, view22, context);
    }
}
