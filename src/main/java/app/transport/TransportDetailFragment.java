/*
 * Shows one transport leg in the trip_car_dialog layout. bindTransportDetails binds the creator,
 * logo, number, car or duration card, route titles, departure details and directions, and
 * departure weather. It binds arrival details, directions and weather only when the route or
 * schedule differs. It then starts background tasks for partial details and comments, and binds
 * edit and delete. initLocationHelper builds updateTask with a kind-0 TaskDispatcher, and
 * onDestroy unregisters it. Dialog buttons forward to ActivityNavigator with taskScheduler, and
 * location codes 732 and 733 open directions to the departure or the arrival.
 */
package app.transport;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.task.RequestPing;
import app.cursor.loader.MultiCursorLoader;
import com.globus.cosmos.guides.R;
import app.concurrent.AppExecutors;
import navigation.ActivityNavigator;
import org.json.JSONObject;
import app.cosmos.util.DirectionsHelper;
import utils.AppUtils;
import app.util2.FontCache;
import app.util2.GeoUtils;

/**
 * A dialog showing details of transport.
 *
 */
public class TransportDetailFragment extends TransportInfoFragment {
  /**
   * Built in initLocationHelper and used by the arrival route button through NavigateClickListener
   * mode 1.
   */
  public ActivityNavigator updateTask;

  @Override
  public final View onCreateView (final LayoutInflater inflater,
                                  final ViewGroup container,
                                  final Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.trip_car_dialog, container, false);

    return view;
  }


  @Override
  public final void onDestroy () {

    super.onDestroy();

    // Unregisters the navigator built in initLocationHelper before dropping the reference.
    ActivityNavigator.unregister(updateTask);
    updateTask = null;
  }


  @Override
  public final void initLocationHelper () {

    super.initLocationHelper();

    // This raises the inherited requestCode by 10 and uses the new value. For example, 100 becomes
    // 110 and the navigator receives 110.
    int timeOut = requestCode += 10;
    // Kind 0 makes this navigator request location with code 733, which onLocationReceived routes
    // to arrival directions.
    updateTask = new ActivityNavigator(timeOut, 2460000,
      false, new TaskDispatcher(this, 0), this);
  }


  @Override
  public final boolean isSameRoute (JSONObject transport) {
    throw null;
  }


  @Override
  public final void onLocationReceived (int code, Location location) {

    // The superclass runs first. Code 732 then targets the departure and 733 the arrival, while
    // other codes get only the superclass handling.
    super.onLocationReceived(code, location);
    // Departure Map route
    if (code == 732)
      DirectionsHelper.openDirectionsOnMap(location, departureLocation, departureAirport, this);
      // Arrival Map route
    else if (code == 733)
      DirectionsHelper.openDirectionsOnMap(location, arrivalLocation, arrivalAirport, this);
  }


  @Override
  public final void onNegativeBtnClick (int code, String tag, Object data) {

    super.onNegativeBtnClick(code, tag, data);
    // Each dialog-button callback runs the superclass handler first, then forwards the code with
    // this fragment and taskScheduler.
    ActivityNavigator.navigateNegative(code, this, taskScheduler);
  }


  @Override
  public final void onNeutralBtnClick (int code, String tag, Object data) {

    super.onNeutralBtnClick(code, tag, data);
    ActivityNavigator.navigateNeutral(code, this, taskScheduler);
  }


  @Override
  public final void onPositiveBtnClick (int code, String tag, Object data) {

    super.onPositiveBtnClick(code, tag, data);
    ActivityNavigator.navigatePositive(code, this, taskScheduler);
  }


  @Override
  public final void onVisibilityChanged(boolean shown) {
    if (shown)
      getView().findViewById(R.id.depInfoHeaderTitle).setVisibility(View.VISIBLE);
    else
      getView().findViewById(R.id.depInfoHeaderTitle).setVisibility(View.GONE);
  }


  public final void showArrivalInfo (View root, JSONObject transport) {

    String tmpStr;
    String airport, address;
    tmpStr = transport.optString("arrival_airport");
    airport = tmpStr;

    tmpStr = transport.optString("arrival_address");
    address = tmpStr;

    boolean hasAirportText = !AppUtils.isBlank(airport);
    boolean hasAddressText = !AppUtils.isBlank(address);

    // When both the airport and the address are blank, the whole block is hidden and its child
    // rows are left untouched.
    if (hasAirportText || hasAddressText) {
      root.findViewById(R.id.arrInfoLL).setVisibility(View.VISIBLE);
    } else {
      root.findViewById(R.id.arrInfoLL).setVisibility(View.GONE);
      return;
    }

    if (hasAirportText) {
      TextView titleTV = root.findViewById(R.id.arrivalCityNameTV);
      titleTV.setText(airport);
    } else {
      TextView titleTV = root.findViewById(R.id.arrivalCityNameTV);
      titleTV.setVisibility(View.GONE);
    }

    if (hasAddressText) {
      // The address shows unless it equals the airport ignoring case. For example, airport "JFK"
      // with address "jfk" hides the terminal line.
      if (!hasAirportText || !airport.equalsIgnoreCase(address)) {
        TextView titleTV = root.findViewById(R.id.arrivalTerminalNumberTV);
        titleTV.setText(address);
      } else {
        TextView titleTV = root.findViewById(R.id.arrivalTerminalNumberTV);
        titleTV.setVisibility(View.GONE);
      }
    } else {
      TextView titleTV = root.findViewById(R.id.arrivalTerminalNumberTV);
      titleTV.setVisibility(View.GONE);
    }
  }


  public final void showRouteTitles (View view, JSONObject transport) {

    String dep = transport.optString("departure_city");
    String arr = transport.optString("arrival_city");
    String transportType = transport.optString("transport_type");

    // Transport mark icon
    TextView tView = view.findViewById(R.id.iconTransportMode);
    tView.setText(AppUtils.getTransportIcon(transportType));
    tView.setTypeface(FontCache.getIconFont(getContext()));

    // Route displaying
    if (dep.equalsIgnoreCase(arr)) {
      View departureTitleTV = view.findViewById(R.id.departureTitleTV);
      departureTitleTV.setVisibility(View.GONE);
      TextView titleTV = view.findViewById(R.id.arrivalTitleTV);
      titleTV.setText(AppUtils.nonNullOr(arr, ""));
    } else {
      View departureTitleTV = view.findViewById(R.id.departureTitleTV);
      departureTitleTV.setVisibility(View.VISIBLE);
      TextView titleTV = view.findViewById(R.id.departureTitleTV);
      titleTV.setText(AppUtils.nonNullOr(dep, ""));
      titleTV = view.findViewById(R.id.arrivalTitleTV);
      titleTV.setText(AppUtils.nonNullOr(arr, ""));
    }
  }


  public final void showArrivalDirections (View root, JSONObject transport) {

    // Directions
    View linearLayout = root.findViewById(R.id.directionArrLL);

    // if we don't know coordinates and address neither
    if (GeoUtils.isValidLocation(arrivalLocation) || !AppUtils.isBlank(arrivalAirport)) {
      linearLayout.setVisibility(View.VISIBLE);
    } else {
      linearLayout.setVisibility(View.GONE);
      return;
    }

    // configure 'uber' button
    View btn = linearLayout.findViewById(R.id.uberRB);
    // The button starts hidden. Only a non-blank decrypted id attaches a listener and starts
    // RequestPing with the button in mode 2.
    btn.setVisibility(View.GONE);
    String uberAppID = AppUtils.decryptResource(R.string.ua_sk, R.string.ua_em, R.string.ua_ss, getContext());
    if (!AppUtils.isBlank(uberAppID)) {
      ActionClickListener2 uberClickHandler = new ActionClickListener2(this, transport, uberAppID, 3);
      btn.setOnClickListener(uberClickHandler);
      AppExecutors.runBackground(new RequestPing(this, btn, 2));
    }
    // configure 'map route' button
    btn = linearLayout.findViewById(R.id.mapRouteBtn);
    // Mode 1 navigates with updateTask.
    btn.setOnClickListener(new NavigateClickListener(this, 1));
  }


  public final void showDepartureDirections (View root, JSONObject transport) {

    // Directions
    View linearLayout = root.findViewById(R.id.directionDepLL);

    // configure 'uber' button
    View btn = linearLayout.findViewById(R.id.uberRB);
    // Hidden before the departure check, so the button stays hidden when the whole section is
    // hidden.
    btn.setVisibility(View.GONE);
    boolean knowDepLoc = isDepartureKnown();
    if (knowDepLoc) {
      linearLayout.setVisibility(View.VISIBLE);
    } else {
      linearLayout.setVisibility(View.GONE);
      return;
    }

    String uberAppID = AppUtils.decryptResource(R.string.ua_sk, R.string.ua_em, R.string.ua_ss, getContext());
    if (!AppUtils.isBlank(uberAppID)) {
      // No listener is set here; the button, transport and id are handed to BackgroundTask.
      AppExecutors.runBackground(new BackgroundTask(this, btn, transport, uberAppID));
    }

    // configure 'map route' button
    btn = linearLayout.findViewById(R.id.mapRouteBtn);
    // Mode 0 navigates with taskScheduler.
    btn.setOnClickListener(new NavigateClickListener(this, 0));
  }


  @Override
  public final void bindTransportDetails (View view, JSONObject transport) {

    boolean amICreator;

    try {
      // creator
      boolean hasLogo;
      boolean noAirlineCo;
      final String tmpStr;
      bindCreator(view, transport);

      // company logo
      hasLogo = bindLogo(view, transport);
      noAirlineCo = AppUtils.isBlank(transport.optString("airline_company"));
      // The creator flag comes from bindTransportNumber's return value and is passed on to
      // PartialDetailsTask.
      amICreator = bindTransportNumber(view, transport);
      boolean showingCarInfo = bindCarModel(view, transport);

      // The compact duration card is used only when there is no logo, no airline company and no
      // car info; it shows only if the duration text is non-blank. Otherwise the car card shows
      // and bindDuration fills it.
      if (!hasLogo && noAirlineCo && !showingCarInfo) {
        String durationStr = getDurationText(true, transport, view.getContext());
        if (AppUtils.isBlank(durationStr)) {
          view.findViewById(R.id.durationOnlyMainCV).setVisibility(View.GONE);
        } else {
          view.findViewById(R.id.durationOnlyMainCV).setVisibility(View.VISIBLE);
          TextView durationTV = view.findViewById(R.id.transportDurationOnlyTV);
          durationTV.setText(durationStr);
        }
        view.findViewById(R.id.carMainCV).setVisibility(View.GONE);
      } else {
        view.findViewById(R.id.durationOnlyMainCV).setVisibility(View.GONE);
        view.findViewById(R.id.carMainCV).setVisibility(View.VISIBLE);
        // duration
        bindDuration(true, transport, view);
      }

      /////////////////////
      // departure info  //
      /////////////////////
      // transport type mark
      tmpStr = transport.optString("transport_type");
      bindHeaderIcon(view, tmpStr);

      // route titles
      showRouteTitles(view, transport);

      // departure-arrival times
      bindDeparture(view, transport);

      bindDepartureInfo(view, transport);

      // departure directions
      showDepartureDirections(view, transport);

      // departure weather
      loadWeather(getDepartureCoords(transport), getDepartureCity(transport), R.id.weatherDepartureView);

      // arrival info
      if (!super.isSameRoute(transport) || !isSameSchedule(transport)) {
        // Reached when the superclass route check or isSameSchedule reports a difference.
        // Otherwise the arrival info, directions and weather are not bound.
        bindArrival(view, transport);
        showArrivalInfo(view, transport);
        showArrivalDirections(view, transport);

        // arrival weather
        loadWeather(getArrivalCoords(transport), getArrivalCity(transport), R.id.weatherArrivalView);
      }

      // Runs in the background with the creator flag and mode 0.
      PartialDetailsTask asyncTask = new PartialDetailsTask(this, transport, amICreator, 0);
      AppExecutors.runBackground(asyncTask);


      boolean hasComment = bindComments(view, transport);
      // The comment result from bindComments is passed to this loader, which runs with mode 1.
      AppExecutors.runBackground(new MultiCursorLoader(this, transport, view, hasComment, 1));

      // Bind edit/delete buttons
      bindEditDelete(view, transport);

      // The share button is hidden after every other step has run.
      view.findViewById(R.id.shareBtn).setVisibility(View.GONE);
    } catch (Exception exc) {
      // An exception stops binding at the failing step. Steps already done keep their effects.
      Log.e("TransportDetailFragment", "Failed to bind transport details", exc);
    }
  }


}
