/*
 * Flight itinerary card that a RecyclerView reuses across items. The constructor finds every child
 * view once and resolves the three status colours once. It also wires five InfoCardClickListener
 * instances, one per action code 0 to 4. bind(ItineraryItem) fills the card from item.flight and
 * that flight's details (a FlightStatus). Because the holder is recycled, bind first hides each
 * optional view and then re-shows only what the current flight supports, so nothing carries over
 * from the previous item.
 */
package app.itinerary.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.dispatch2.KindDispatchListener;
import app.events.ImageLoader;
import app.guide.deeplink.FlightStatus;
import app.guide.utils.StoragePaths;
import app.itinerary6.ItineraryItem;
import app.transport2.FlightItem;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;
import app.util2.FontCache;
import app.work.RequestHeaders;
import compat.ColorCompat;
import time.TimeUtils;

public class FlightCardHolder extends RecyclerView.ViewHolder {

    /**
     * bind always resets this to -1.
     */
    public int selectedPosition;
    /**
     * Replaced on every bind call; it holds the flight currently shown by this holder.
     */
    public FlightItem flightInfo;

    public final TextView departureText;
    public final TextView arrivalText;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView timeTextArrival;
    public final TextView jetLagText;
    public final TextView transportDepartureTitleText;
    public final TextView transportArrivalTitleText;
    public final View mapRouteButton;
    public final TextView transportDurationText;
    public final TextView durationTitleText;

    public final TextView transportIcon;
    public final ImageViewWithCallBack transportLogo;
    public final TextView transportNumber;
    public final View flightInfoView;
    public final TextView airportTransfersIcon;
    public final View flightBusTransferView;
    public final View veriFlyView;
    public final TextView icon_veriFLYTV;
    public final TextView statusTV;

    public final TextView checkInText;
    public final TextView goToAirportText;
    public final View checkInLayout;

    public final TextView cancelStatus;
    /**
     * Resolved once here so bind only applies stored ints: green for on time, closedTodayColor for
     * cancelled, and closedTomorrowColor for both early departure and delayed.
     */
    public final int colorOnTimeGreen;
    public final int colorCanceledRed;
    public final int colorDelayedYellow;
    public final LinearLayout othersServiceTV;
    public final LinearLayout othersServiceLayover;
    public final View space;

    public FlightCardHolder(View itemView, TripEntryCallbacks navigator) {
        super(itemView);

        departureText = itemView.findViewById(R.id.departureTV);
        arrivalText = itemView.findViewById(R.id.arrivalTV);
        Context context = itemView.getContext();
        dateText = itemView.findViewById(R.id.dateTV);
        timeText = itemView.findViewById(R.id.timeDepartureTV);
        timeTextArrival = itemView.findViewById(R.id.timeArrivalTV);
        jetLagText = itemView.findViewById(R.id.jetLagCountTV);
        transportDepartureTitleText = itemView.findViewById(R.id.codeDepartureTitleTV);
        transportArrivalTitleText = itemView.findViewById(R.id.codeArrivalTitleTV);
        mapRouteButton = itemView.findViewById(R.id.mapRouteBtn);
        transportDurationText = itemView.findViewById(R.id.transportDurationTV);
        durationTitleText = itemView.findViewById(R.id.durationTitleTV);
        transportIcon = itemView.findViewById(R.id.iconTransportTV);
        // Forced visible here, and bind sets it visible again before setting the icon text.
        transportIcon.setVisibility(View.VISIBLE);
        transportLogo = itemView.findViewById(R.id.headerTransportLogoIV);
        transportLogo.setImageCallBack(new KindDispatchListener(this, 25));
        transportNumber = itemView.findViewById(R.id.transportNumberValueTV);

        // listener actions: 0 flight info, 1 airport transfer, 2 VeriFLY, 3 check-in, 4 map route
        flightInfoView = itemView.findViewById(R.id.flightDataContainerLL);
        flightInfoView.setOnClickListener(new InfoCardClickListener(this, navigator, 0));

        airportTransfersIcon = itemView.findViewById(R.id.iconBookAirportTransferTV);
        airportTransfersIcon.setTypeface(FontCache.getAncillariesFont(context));
        flightBusTransferView = itemView.findViewById(R.id.bookYourAirportLL);
        flightBusTransferView.setOnClickListener(new InfoCardClickListener(this, navigator, 1));

        veriFlyView = itemView.findViewById(R.id.rowVeriFLYCV);
        icon_veriFLYTV = itemView.findViewById(R.id.iconVeriFLYTV);
        statusTV = itemView.findViewById(R.id.showVeriFLYTV);
        veriFlyView.setOnClickListener(new InfoCardClickListener(this, navigator, 2));

        TextView checkinTitletextView = itemView.findViewById(R.id.bookAnAirportTransferTV);

        checkInText = itemView.findViewById(R.id.checkInTV);
        goToAirportText = itemView.findViewById(R.id.goToAirportTV);
        checkInLayout = itemView.findViewById(R.id.checkInLL);
        checkInLayout.setOnClickListener(new InfoCardClickListener(this, navigator, 3));

        cancelStatus = itemView.findViewById(R.id.cancelledTV);

        colorOnTimeGreen = ColorCompat.getColor(context, R.color.green);
        colorCanceledRed = ColorCompat.getColor(context, R.color.closedTodayColor);
        colorDelayedYellow = ColorCompat.getColor(context, R.color.closedTomorrowColor);

        mapRouteButton.setOnClickListener(new InfoCardClickListener(this, navigator, 4));

        othersServiceTV = itemView.findViewById(R.id.othersServiceCV);
        othersServiceLayover = itemView.findViewById(R.id.othersServiceLayoverCV);
        space = itemView.findViewById(R.id.spaceButton);

        context.getResources().getDimension(R.dimen.fake_separator_margin);
        context.getResources().getDimension(R.dimen.md_card_start_margin);
    }

    /**
     * itineraryItem.flight and its details are dereferenced without checks, so both must be
     * non-null.
     */
    public void bind(ItineraryItem itineraryItem) {

        getClass().toString();

        //init data
        this.flightInfo = itineraryItem.flight;

        Context context = itemView.getContext();
        dateText.setVisibility(View.VISIBLE);

        // Both service containers start hidden; the hasLayover flag later chooses which one goes
        // to RequestHeaders.bindOtherServices.
        othersServiceTV.setVisibility(View.GONE);
        othersServiceLayover.setVisibility(View.GONE);

        FlightStatus flightStatus = flightInfo.details;

        // Hidden first so the badge stays off when hasStatus is false, or when neither status
        // branch below sets it.
        cancelStatus.setVisibility(View.GONE);

        // Badge choice: a cancelled flight always shows Cancelled. Otherwise, a non-blank
        // departureTime that differs case-insensitively from arrivalTime shows Early departure or
        // Delayed, depending on earlyDeparture. Anything else, including a blank departureTime,
        // shows On Time. For example, departureTime "10:20" against arrivalTime "10:05" with
        // earlyDeparture false gives Delayed, and equal strings give On Time.
        if(flightStatus.hasStatus) {
            boolean isCancelled = flightStatus.cancelled;
            boolean isEarlyDeparture = flightStatus.earlyDeparture;
            String flightDepartureOrarioOra = flightStatus.departureTime;
            String flightArrivalOrarioOraArrivoEffettivo = flightStatus.arrivalTime;

            //cancel status?
            if (isCancelled ) {

                cancelStatus.setText(context.getString(R.string.Cancelled));
                cancelStatus.setBackgroundColor(colorCanceledRed);
                cancelStatus.setVisibility(View.VISIBLE);

            } else if(!AppUtils.isBlank(flightDepartureOrarioOra) && !flightDepartureOrarioOra.equalsIgnoreCase(flightArrivalOrarioOraArrivoEffettivo)){

                if (isEarlyDeparture) {
                    cancelStatus.setText(context.getString(R.string.Early_departure));
                    cancelStatus.setBackgroundColor(colorDelayedYellow);
                    cancelStatus.setVisibility(View.VISIBLE);
                } else if(!AppUtils.isBlank(flightDepartureOrarioOra) && !flightDepartureOrarioOra.equalsIgnoreCase(flightArrivalOrarioOraArrivoEffettivo)){
                    cancelStatus.setText(context.getString( R.string.Delayed));
                    cancelStatus.setBackgroundColor(colorDelayedYellow);
                    cancelStatus.setVisibility(View.VISIBLE);
                }

            } else{
                //on time
                cancelStatus.setText(context.getString(R.string.On_Time));
                cancelStatus.setBackgroundColor(colorOnTimeGreen);
                cancelStatus.setVisibility(View.VISIBLE);
            }

        }

        //icon service
        transportIcon.setVisibility(View.VISIBLE);
        transportIcon.setText(AppUtils.getTransportIcon(flightStatus.transportType));
        //flight logo not require private flight
        boolean isPrivateFlight = "Private Flight".equalsIgnoreCase(flightStatus.transportType);
        // The logo is loaded only for non-private flights with a non-blank logoUrl. The name
        // passed to ImageLoader comes from a fixed prefix and the URL's lowercased file name, and
        // the file is looked up in the graphics directory. In every other case the logo is set
        // GONE so a recycled card never shows the previous airline's logo.
        if (!isPrivateFlight && !AppUtils.isBlank(flightStatus.logoUrl)) {

            String url = flightStatus.logoUrl;
            String fileName = AppUtils.getFileNameFromUrl(url);
            String nameFile = com.google.android.gms.internal.firebase_auth_api.a_2.n("picture_company_logo_img_", fileName.toLowerCase());
            String folder = StoragePaths.getInstance(context).graphicsDir();
            transportLogo.setVisibility(View.VISIBLE);
            ImageLoader.loadFromUrl(nameFile, url, folder, transportLogo);

        } else {
            transportLogo.setVisibility(View.GONE);
        }
        //flight number
        if (AppUtils.isBlank(flightStatus.flightNumber)) {
            transportNumber.setVisibility(View.GONE);
        } else {
            transportNumber.setText(flightStatus.flightNumber);
            transportNumber.setVisibility(View.VISIBLE);
        }

        // Departure & Arrival details
        if (isPrivateFlight) {
            //1. Departure airport
            AppUtils.setTextOrHide(transportDepartureTitleText, flightStatus.departureCode);
            //2. arrival
            AppUtils.setTextOrHide(transportArrivalTitleText, flightStatus.arrivalCode);
        } else {
            //1. Departure airport
            transportDepartureTitleText.setText(AppUtils.nonNullOr(flightStatus.departureCode, ""));
            transportDepartureTitleText.setVisibility(View.VISIBLE);
            //2. Arrival
            transportArrivalTitleText.setText(AppUtils.nonNullOr(flightStatus.arrivalCode, ""));
            transportArrivalTitleText.setVisibility(View.VISIBLE);
        }


        // A flight with a layover uses the layover container; any other flight uses the plain
        // services container.
        LinearLayout addTitleView = flightStatus.hasLayover? othersServiceLayover : othersServiceTV;

        RequestHeaders.bindOtherServices(flightStatus, addTitleView);

        //add stop
        if(!AppUtils.isEmptyList(flightStatus.stops) && flightStatus.hasLayover){
            space.setVisibility(View.GONE);
        }
        else
        {
             space.setVisibility(View.VISIBLE);
        }

        //From To
        departureText.setText(flightInfo.departureCity);
        arrivalText.setText(flightInfo.arrivalCity);

        // All timing views are hidden first. Duration, jet lag and arrival time come back only
        // when hasFlightData is true. The departure time is set by setTextOrHide in every case.
        jetLagText.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
        timeTextArrival.setVisibility(View.GONE);
        transportDurationText.setVisibility(View.GONE);
        durationTitleText.setVisibility(View.GONE);

        if(flightStatus.hasFlightData) {

            //set total duration, jelagTime e flightArrivalTime
            if(!AppUtils.isBlank(flightStatus.duration)) {
                AppUtils.setTextOrHide(transportDurationText, flightStatus.duration);
                durationTitleText.setVisibility(View.VISIBLE);
            }
            AppUtils.setTextOrHide(jetLagText, flightInfo.remainingText);
            AppUtils.setTextOrHide(timeTextArrival, flightInfo.arrivalText);
        }

        AppUtils.setTextOrHide(timeText, flightInfo.departureText);
        dateText.setText(flightInfo.durationText);

        // Check-in appears only when hasChecking is true and the hours until startTime are above 0
        // and at most checkInHours. For example, a departure 5 hours away with checkInHours 24
        // shows it. A start time already reached yields 0 or fewer hours and keeps it hidden.
        checkInLayout.setVisibility(View.GONE);
        if (flightInfo.hasChecking) {
            double hours = TimeUtils.durationUntil(flightInfo.startTime).toHours();
            if (hours > 0 && hours <= flightStatus.checkInHours) {
                checkInLayout.setVisibility(View.VISIBLE);
            }
        }

        // The map route button, action 4, is only reachable when the flight has a route.
        mapRouteButton.setVisibility(flightInfo.hasRoute ? View.VISIBLE : View.GONE);

        airportTransfersIcon.setText("i");
        // The airport transfer row is always hidden by bind, whatever the flight data says.
        flightBusTransferView.setVisibility(View.GONE);

        selectedPosition = -1;

        // verifly subRow
        if (AppUtils.isBlank(flightInfo.veriflyParam)) {
            veriFlyView.setVisibility(View.GONE);
        } else {
            veriFlyView.setVisibility(View.VISIBLE);
            icon_veriFLYTV.setText(flightInfo.veriflySymbol);
            statusTV.setText(flightInfo.veriflyName);
        }

        checkInText.setText(R.string.Check_in);
        goToAirportText.setText(R.string.Go_to_Airport);
    }
}
