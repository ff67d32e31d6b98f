/*
 * Dialog offering ways to start a route to a destination POI: from the current GPS fix, from a
 * point picked on a map, from a previous visit, or from the previous location. show() packs the
 * arguments, onCreate reads them, and onViewCreated wires the buttons and child fragments,
 * registers a view-model observer and starts locationHelper. LocationTask tags fixes with two
 * codes: 731 only refreshes the current-location button, while 732 comes from gpsTimer and starts
 * a route. Each choice saves route state in-app only when AppSettings.isEnabled is false and
 * routeCalculator contains both ends; otherwise it opens external directions.
 */
package route;


import app.dialogs3.ActionDialogFragment;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.geo.CityBounds;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.OnClickWhenDisableButton;
import com.velbevik.view.map.gps.WaitingGPSFragment;
import com.velbevik.view.map.locate.LocateMapActivity;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.DownloadWorker;
import com.zentatec.ngx.SKCoordinate;

import app.concurrent.AppExecutors;

import app.dialogs3.LocationFragmentBase;

import poi.MapMode;
import model.RouteType;

import geo.GeoPoint;

import app.gps.TintedGpsWaitingFragment;

import java.util.concurrent.TimeUnit;

import app.location.LocationCache;

import maps.DirectionsUtils;

import app.poi3.Poi;

import navigation.ActivityNavigator;
import app.helpers.AppHelper;

import network.NetworkUtils;

import app.ui3.ObserverDispatcher;

import app.locale.UserPrefs;

import app.viewmodel14.ApplicationViewModel;
import app.viewmodel14.ViewModelFactory;

import app.guides.NavigationHelper;

import app.work.RequestHeaders;

import tasks.VoyageTask;

import app.transport3.TransportModeFragment;
import app.transport3.TransportModeListener;

import travel.TravelUtils;

import ui.FragmentUtils;

import app.util2.AppSettings;
import util.AppUtils;
import app.util2.GeoUtils;

public class RouteDialog extends LocationFragmentBase implements TransportModeListener, View.OnClickListener {

    public WaitingGPSFragment gpsFragment;
    public View previousPoiButton;

    /**
     * Created in initLocationHelper and stopped in onDestroy; its LocationTask uses code 0, so its
     * results arrive as 732.
     */
    public ActivityNavigator gpsTimer;

    /**
     * Null means no bounds are known; every route choice then takes the external-directions or
     * online path.
     */
    public CityBounds routeCalculator;
    public OnClickWhenDisableButton currentLocationButton;
    public Poi destination;
    public int previousLocationId;
    public Poi previousLocation;
    public boolean canGoPrevious;
	public TextView previousInfoText;
	public String previousSymbol;
    public GeoPoint previousVisit;
    /**
     * Observed on the view model in onViewCreated and removed from routeModeProvider in onDestroy.
     */
    public ObserverDispatcher dispatcher = new ObserverDispatcher(this, 6);
    public ViewModelFactory routeModeProvider;
    public View accoButton;
    public View accoRow;
	public boolean showAccoButton;
	public int endLocationId;
	public int modeKey;
	/**
	 * Registered in onViewCreated with a RouteResultCallback; openLocateMap launches through it.
	 */
	public e.c_2 locateLauncher;

	@Override
	public void onTransportModeSelected(final int modeKey) {
		// Only mode 4 acts. It opens directions to the destination when the decoded token is
		// non-blank and a destination is set, as the transport screens' ride button does.
		if (modeKey == 4) {
			String token = AppUtils.decryptResource(R.string.ua_sk, R.string.ua_em, R.string.ua_ss, getContext());
			if (!AppUtils.isBlank(token) && destination != null) {
				RequestHeaders.openNavigation(destination.toLocation(), "", token, AppUtils.nonNullOr(destination.name, ""), getActivity());
			}
		}
	}

	@Override
	public AppHelper createLocationListener() {
		// Code 1 makes the base helper's fixes arrive as 731, which only updates the
		// current-location button.
		return new LocationTask(this, 1);
	}

	@Override
	public void initLocationHelper() {
        super.initLocationHelper();
        // The inherited requestCode is itself raised by 10 before use, giving gpsTimer its own id.
        // The timeout is 41 minutes, that is 2,460,000 ms, which fits in an int.
        gpsTimer = new ActivityNavigator(requestCode += 10, (int) TimeUnit.MINUTES.toMillis(41), false, new LocationTask(this, 0), this);
    }

	@Override
	public void onClick(final View buttonView) {
		// Exceptions from any button handler are caught and logged here.
		try {
			int id = buttonView.getId();
			if (id == R.id.currentLocationBtn) {
				// An in-app route needs all four conditions: setting off, bounds known,
				// destination in bounds and the recent cached location in bounds. If any one
				// fails, external map directions are opened.
				if (!AppSettings.isEnabled(getContext()) && routeCalculator != null && routeCalculator.containsPoint(destination) && routeCalculator.containsLocation(LocationCache.instance.getRecentLocation())) {
					ActivityNavigator.start(gpsTimer, this);
				}
				else {
					DirectionsUtils.openMapsDirections(destination, getActivity());
				}
			}
			else if (id == R.id.locateOnMapTR) {
				openLocateMap();
			}
			else if (id == R.id.previousPoiBtn) {
				onPreviousPoiClick();
			}
			else if (id == R.id.yourAccoBtn) {
				onAccoClick();
			}
		}
        catch (Exception ex) {
            Log.e("RouteDialog", "Button action failed", ex);
        }
    }

	@Override
	public void onCreate(@Nullable Bundle b) {
		super.onCreate(b);
		// Without arguments the fields keep Java defaults. previousLocationId is then 0, so
		// onPreviousPoiClick returns at once, and modeKey 0 selects the trip map mode.
		Bundle extras = getArguments();
		if (extras != null) {
			previousLocationId = extras.getInt("previous_location_id", -1);
			boolean show = extras.getBoolean("show_previous_btn", false);
			previousSymbol = FragmentUtils.getStringOrDefault("previousSymbol", "", extras);
			double lat = extras.getDouble("visitPreviousLatitude", -1);
			double lon = extras.getDouble("visitPreviousLongitude", -1);
			previousVisit = new GeoPoint(lat, lon);
			// The previous-visit row is offered only when the flag is set, the id is positive and
			// the point passes isValid.
			canGoPrevious = show && previousLocationId > 0 && previousVisit.isValid();
			endLocationId = extras.getInt("end_location_id", -1);
			showAccoButton = extras.getBoolean("show_acco_btn", false);
			modeKey = extras.getInt("MODE_KEY", -1);
		}
	}

	@Override
	public View onCreateView(final @NonNull LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle b) {
		return inflater.inflate(R.layout.dialog_route_user_dialog, container, false);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		routeCalculator = null;
		currentLocationButton = null;
		previousPoiButton = null;
		gpsFragment = null;
		previousVisit = null;
		destination = null;
		previousLocation = null;
		// The timer is stopped before its reference is dropped, so no queued request can call back
		// into the cleared views.
		ActivityNavigator.stop(gpsTimer);
		gpsTimer = null;
		ViewModelFactory m = routeModeProvider;
		// The factory is null if onViewCreated never ran, hence the check.
		if (m != null) m.removeRepositoryObserver(dispatcher);
		routeModeProvider = null;
		dispatcher = null;
		accoButton = null;
		accoRow = null;
		previousInfoText = null;
	}

	@Override
	public void onDialogDismiss(int i) {
	}

	@Override
	public void onLocationOutOfBound(int requestCode, Location location) {
		// On 732 an out-of-bounds fix stores 739 under GPS_MODE and falls back to external
		// directions. On 731 the button is only greyed.
		if (requestCode == 732) {
			UserPrefs.getInstance(getContext()).putInt(739, "GPS_MODE");
			DirectionsUtils.openMapsDirections(destination, getActivity());
		}
		else if (requestCode == 731) {
			updateCurrentLocationButton(location, false);
		}
	}

	@Override
	public void onLocationReceived(int requestCode, Location location) {
		if (requestCode == 732) {
			// A good 732 fix stores 2 under GPS_MODE, closes the dialog and saves a route from the
			// fix to endLocationId.
			UserPrefs.getInstance(getContext()).putInt(2, "GPS_MODE");
			dismiss();
			NavigationHelper.saveRouteState(endLocationId, true, -1, new GeoPoint(location), RouteType.ROUTE, getActivity());
		}
		else if (requestCode == 731) {
			updateCurrentLocationButton(location, true);
		}
	}

	@Override
	public void onLocationWaitingEnd(int requestCode) {
		if (requestCode == 732) {
			// Only explicit GPS requests toggle the button and progress; both views must exist, so
			// these callbacks rely on onViewCreated having run.
			currentLocationButton.setEnabled(true);
			gpsFragment.setProgressActive(false);
		}
	}

	@Override
	public void onLocationWaitingStart(int requestCode) {
		if (requestCode == 732) {
			currentLocationButton.setEnabled(false);
			gpsFragment.setProgressActive(true);
		}
	}

	@Override
	public void onNegativeBtnClick(int actionId, @Nullable String dialogTag, Object dialogData) {
		super.onNegativeBtnClick(actionId, dialogTag, dialogData);
		// The base handling runs first, then the button is passed to ActivityNavigator together
		// with gpsTimer.
		ActivityNavigator.handleNegative(actionId, RouteDialog.this, gpsTimer);
	}

	@Override
	public void onNeutralBtnClick(int actionId, @Nullable String dialogTag, Object dialogData) {
		super.onNeutralBtnClick(actionId, dialogTag, dialogData);
		ActivityNavigator.handleNeutral(actionId, RouteDialog.this, gpsTimer);
	}

	@Override
	public void onPositiveBtnClick(int actionId, @Nullable String dialogTag, Object dialogData) {
		super.onPositiveBtnClick(actionId, dialogTag, dialogData);
		ActivityNavigator.handlePositive(actionId, RouteDialog.this, gpsTimer);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentManager fm = getChildFragmentManager();
		// Child fragments survive recreation, so each one is looked up by tag first to avoid
		// adding a second copy.
		if (fm.findFragmentByTag("route_mode_container") == null) {
			TransportModeFragment f = new TransportModeFragment();
			fm.beginTransaction().add(R.id.routeModeContainer, f, "route_mode_container").commit();
		}
		if (gpsFragment == null) {
			gpsFragment = (WaitingGPSFragment) fm.findFragmentByTag("gps_container");
			if (gpsFragment == null) {
				gpsFragment = new TintedGpsWaitingFragment();
				fm.beginTransaction().add(R.id.gpsContainer, gpsFragment, "gps_container").commit();
			}
		}
		currentLocationButton = view.findViewById(R.id.currentLocationBtn);

		previousInfoText = view.findViewById(R.id.previousITV);

		accoButton = view.findViewById(R.id.yourAccoBtn);
		accoButton.setOnClickListener(this);
		accoRow = view.findViewById(R.id.yourAccommodationTR);
		// Hidden at first; nothing here shows it again.
		accoRow.setVisibility(View.GONE);

		currentLocationButton.setOnClickListener(this);
		// Starts disabled until updateCurrentLocationButton sees a fix or the setting enabled.
		currentLocationButton.setEnabled(false);
		// RouteResultCallback's isChecked starts gpsTimer.
		currentLocationButton.setOnClickWhenEnabledListener(new RouteResultCallback(this));

		view.findViewById(R.id.locateOnMapTR).setOnClickListener(this);
		previousPoiButton = view.findViewById(R.id.previousPoiBtn);
		previousPoiButton.setOnClickListener(this);
		previousPoiButton.setEnabled(canGoPrevious);
		view.findViewById(R.id.previousTR).setVisibility(canGoPrevious ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.tableRow5Sep).setVisibility(canGoPrevious ? View.VISIBLE : View.GONE);

		// Registered during view setup; the same callback's onActivityResult handles the
		// locate-map result.
		locateLauncher = FragmentUtils.registerPermissionsLauncher(new RouteResultCallback(this), this);
		// Starts the 731 requests that refresh the current-location button.
		ActivityNavigator.start(locationHelper, this);

		ObserverDispatcher l = dispatcher;
		ViewModelFactory factory = (ViewModelFactory) FragmentUtils.obtainFragmentViewModel(ViewModelFactory.class, this);
		ApplicationViewModel m = (ApplicationViewModel) factory.getRepository(true);
		m.observe(this, l);
		routeModeProvider = factory;
		int id = endLocationId;
		boolean show = showAccoButton;
		m = (ApplicationViewModel) factory.getRepository(false);
		// Runs a VoyageTask for the end location with the second repository and the acco flag,
		// through executeDual.
		AppExecutors.executeDual(new VoyageTask(id, 3, m, show));
	}

	public final void onAccoClick() {
		// This path starts from previousLocation (a Poi) and uses its primaryKey, not
		// previousVisit. The dialog is dismissed before the state is saved.
		if (!AppSettings.isEnabled(getContext()) && routeCalculator != null && routeCalculator.containsPoint(previousLocation) && routeCalculator.containsPoint(destination)) {
			dismiss();
			Poi d = previousLocation;
			NavigationHelper.saveRouteState(endLocationId, false, d.primaryKey, d, RouteType.ROUTE, getActivity());
		}
		else {
			FragmentActivity a = getActivity();
			NavigationHelper.openExternalLink(a, DirectionsUtils.buildDirectionsUrl(previousLocation, destination, a.getApplicationContext()));
		}
	}

	public final void onPreviousPoiClick() {
		// Ids below 1 mean no previous POI was given, including the -1 default from onCreate.
		if (previousLocationId < 1) {
			return;
		}
		if (!AppSettings.isEnabled(getContext()) && routeCalculator != null && routeCalculator.containsPoint(previousVisit) && routeCalculator.containsPoint(destination)) {
			// Here the state is saved first and the dialog dismissed afterwards.
			NavigationHelper.saveRouteState(endLocationId, false, previousLocationId, previousVisit, RouteType.ROUTE, getActivity());
			dismiss();
		}
		else {
			FragmentActivity a = getActivity();
			NavigationHelper.openExternalLink(a, DirectionsUtils.buildDirectionsUrl(previousVisit, destination, a.getApplicationContext()));
		}
	}

	public final void openLocateMap() {
		SKCoordinate coordinate = destination;
		double lat = coordinate.mapLatitude;
		double lon = coordinate.mapLongitude;
		// Without bounds the zoom is 13. Otherwise it is GeoUtils.clampToRange over the bounds'
		// min and max zoom with 22, truncated to int.
		int zoom = routeCalculator == null ? 13 : (int) GeoUtils.clampToRange(routeCalculator.minZoom, routeCalculator.maxZoom, 22f);
		int id = destination.primaryKey;
		int loId = routeCalculator == null ? -1 : routeCalculator.cityId;
		MapMode target = modeKey == 543 ? MapMode.FOR_ROUTE_POI_DETAIL : MapMode.FOR_ROUTE_TRIP;
		boolean online = false;
		// With the setting on, the map is always forced online. With it off, it needs internet and
		// a destination outside the bounds: for example, online with the destination inside the
		// bounds gives false.
		if (!AppSettings.isEnabled(getContext())) {
			online = NetworkUtils.isInternetAvailable(getContext()) && (routeCalculator == null || !routeCalculator.containsPoint(destination));
		}
		else {
			online = true;
		}
		e.c_2 regLauncher = locateLauncher;
		Fragment d = getParentFragment();
		FragmentActivity a1 = getActivity();
		if (!FragmentUtils.isFragmentActivityUnavailable(a1)) {
			// When nested in a parent fragment, the parent's activity supplies the context and
			// launches the map.
			if (d != null) {
				a1 = d.getActivity();
			}
			// The end POI id is kept in UserPrefs because RouteResultCallback reads it back when
			// the map returns.
			UserPrefs.setEndPoiId(id, a1.getApplicationContext());
			Intent i = new Intent(a1, LocateMapActivity.class);
			Bundle bundle = TravelUtils.buildMapBundle(lat, lon, zoom, target);
			bundle.putInt("CITY_ID", loId);
			bundle.putBoolean("forceOnline", online);
			FragmentUtils.launchActivityResult(i.putExtras(bundle), regLauncher);
		}
	}

	public final void updateCurrentLocationButton(Location l, boolean available) {
		// Enabled when the setting is on or a location exists. The text is dark grey when the fix
		// was in bounds and light grey otherwise.
		currentLocationButton.setEnabled(AppSettings.isEnabled(getContext()) || l != null);
		currentLocationButton.setTextColor(available ? n1.a_2.getColor(getContext(), R.color.darkGreyColor) : n1.a_2.getColor(getContext(), R.color.lightGreyColor));
	}

	public static void show(int modeKey, int pk, int previousLocationId, double previousLat, double previousLong, String previousSymbol, boolean showAccoButton, boolean showPreviousButton, FragmentManager fm, Activity activity) {
		if (FragmentUtils.isActivityUnavailable(activity)) {
			return;
		}
		// While the DownloadWorker tag 2020 is active, a toast is shown and no dialog opens.
		if (BaseWorker.isTagActive(2020, activity.getApplicationContext(), DownloadWorker.class)) {
			TravelUtils.showToastResource(R.string.Downloading_data, activity, 1);
			return;
		}
		String tag = RouteDialog.class.getName();
		// Any earlier RouteDialog under the same tag is removed first, so only one is shown. The
		// bundle keys must match those read in onCreate.
		ActionDialogFragment.removeFragmentByTag(fm, tag);
		RouteDialog f = new RouteDialog();
		Bundle b = new Bundle();
		b.putBoolean("show_acco_btn", showAccoButton);
		b.putBoolean("show_previous_btn", showPreviousButton);
		b.putInt("end_location_id", pk);
		b.putInt("previous_location_id", previousLocationId);
		b.putString("previousSymbol", previousSymbol);
		b.putDouble("visitPreviousLatitude", previousLat);
		b.putDouble("visitPreviousLongitude", previousLong);
		b.putInt("MODE_KEY", modeKey);
		f.setArguments(b);
		f.show(fm, tag);
	}
}
