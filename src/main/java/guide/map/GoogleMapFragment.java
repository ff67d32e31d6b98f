/*
 * Shows a trip's points of interest on a Google Maps view and reacts to location updates and
 * marker taps. loadPoiData fills a list of MarkerOptions for the trip in tripPosition from the
 * trip database, and onResultData wraps each one in a MarkerInfo and hands them to clusterManager.
 * tripPosition is read from preferences in onLoadError, and both map-definition callbacks request
 * a load through scheduleLoad(false).
 */
package guide.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.util.SparseArray;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velbevik.map.google.GoogleMtripMap;
import com.velbevik.view.TitledItem;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;

import geo.GeoPoint;
import app.guide.utils.GuideUtilsKt;
import app.marker.MarkerInfo;
import poi.GeofenceQuery;
import poidata.PoiLoader;
import app.map.marker2.PoiMapFragment;
import app.ui.select.SelectableFragment;
import app.guide.store.TripDatabase;
import app.util2.GeoUtils;
import app.map.ui.MapViewUtils;

import java.util.ArrayList;

public class GoogleMapFragment extends PoiMapFragment<ArrayList<MarkerOptions>> {

	public SparseArray markers = new SparseArray<>();

	/**
	 * Trip key used by loadPoiData; it stays 0 until onLoadError reads it.
	 */
	public int tripPosition;

	@Override
	public final Object loadPoiData() {
		if (GuideUtilsKt.isFragmentUnavailable(this)) {
			return null;
		}
		ArrayList<MarkerOptions> markerList = new ArrayList<>();
		Context context = getContext();
		// loadMarkers fills markerList in place, and that same list is what gets returned.
		PoiLoader.loadMarkers(tripPosition, markerList, false, null, TripDatabase.getInstance(context));
		return markerList;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.map_view_google;
	}

	@Override
	public final void onLoadError() {
		// The cast throws ClassCastException if the host activity isn't a TitledItem; its title
		// key picks which stored trip key is read.
		tripPosition = preferences.getInt(0, ((TitledItem) getActivity()).getTitleKey());
		// Keys below 1 mean there is no trip, so the geofence query is skipped.
		if (tripPosition < 1) {
			return;
		}
		GeofenceQuery.load(tripPosition, getDatabase());
	}

	@Override
	public final boolean usesClustering() {
		return false;
	}

	@Override
	public final GoogleMap.InfoWindowAdapter getInfoWindowAdapter() {
		throw null;
	}

	@Override
	public final String getScreenName() {
		return "Map-Browser-Check-In-G";
	}

	@Override
	public final void onLocationUpdate(int ref, Location location, int altitude, int color, String geoId, int markerRes, boolean pinAsset, String landmarkId, int clusterId, boolean showPinPoint) {
		// The old selection is cleared even when the location is invalid and no new marker gets
		// added.
		clearSelectedMarker();

		if (GeoUtils.isValidLocation(location)) {
			// The new marker becomes selectedMarker, and the newLatLng update moves the camera
			// centre to it without changing zoom.
			GoogleMtripMap offlineMap = (GoogleMtripMap) map;
			MarkerOptions markerOptions = createMarkerOptions(ref, location, markerRes, color, geoId);
			Marker newMarker = offlineMap.googleMap.addMarker(markerOptions);

			selectedMarker = newMarker;

			CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));

			animateCamera(update);
		}
	}

	@Override
	public final void onInitView() {
	}

	@Override
	public final void releaseData() {
		super.releaseData();
		if (map != null) {
			GoogleMtripMap resetMap = (GoogleMtripMap) map;
			GoogleMap googleMap = resetMap.googleMap;
			if (googleMap != null) {
				googleMap.setInfoWindowAdapter(new MarkerInfoAdapter(this));
			}
		}
	}

	@Override
	public final void onResultData(ArrayList<MarkerOptions> result, boolean isRefreshing) {

		ArrayList<MarkerOptions> data = (ArrayList<MarkerOptions>) result;

		// A null result adds nothing; otherwise every marker goes to clusterManager in a single
		// addItems call.
		if (data == null) {
			return;
		}

		ArrayList<MarkerInfo> markerInfoList = new ArrayList<>();
		for (MarkerOptions markerOptions : data) {
			markerInfoList.add(new MarkerInfo(markerOptions));
		}
		clusterManager.addItems(markerInfoList);
	}

	@Override
	public final void onMapDefReady(GeoPoint defGeoP) {
		scheduleLoad(false);
	}

	@Override
	public final void onMapDefFailed(boolean wasDefSet) {
		scheduleLoad(false);
	}

	@Override
	public final void onHeadingChanged(float newHeading) {
	}

	@Override
	public final Bitmap createIconBitmap(int type, int clusterId, String url) {
		return bitmapFromDrawable(MapViewUtils.createBigMarkerBitmap(getContext(), clusterId, url));

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (markers != null) {
			markers.clear();
			markers = null;
		}
	}

	@Override
	public final boolean onPoiSelected2(MarkerInfo selectedPoi) {
		// A priority below 1 returns true with no selection; otherwise the priority is used as the
		// selection id, only under a BaseGuideBrowserMapActivity, and false is returned.
		int priority = selectedPoi.getPriority();
		if (priority < 1) {
			return true;
		}
		Activity activity = getActivity();
		if (activity instanceof BaseGuideBrowserMapActivity) {
			SelectableFragment.select(priority, getActivity());
		}
		return false;
	}
}
