/*
 * Callback object for RouteDialog. As a Toggleable it starts the dialog's gpsTimer and reports
 * false from isChecked. As an ActivityResultCallback it handles the locate-map result.
 */
package route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import app.geo.CityBounds;

import app.concurrent.AppExecutors;

import model.RouteType;

import app.events.Toggleable;

import app.geo.GeoPoint;

import navigation.ActivityNavigator;

import app.locale.UserPrefs;

import app.guides.NavigationHelper;
import app.guides.TripLoadTask;

import ui.FragmentUtils;

import app.util2.AppSettings;

public final class RouteResultCallback implements Toggleable, ActivityResultCallback<Object> {

	public final RouteDialog dialog;

	public RouteResultCallback(RouteDialog d) {
		dialog = d;
	}

	@Override
	public boolean isChecked() {
		RouteDialog d = dialog;
		ActivityNavigator.start(d.gpsTimer, d);
		return false;
	}

	// Result of the locate-map activity: routes from the picked start point
	@Override
	public void onActivityResult(Object o) {
		ActivityResult res = (ActivityResult) o;
		if (res.getResultCode() == Activity.RESULT_OK) {
			// Reads back the end POI id that openLocateMap stored before launching.
			int l = UserPrefs.getEndPoiId(dialog.getContext());
			CityBounds b = dialog.routeCalculator;
			FragmentActivity fa = dialog.getActivity();
			if (!FragmentUtils.isFragmentActivityUnavailable(fa)) {
				Intent i = res.getData();
				if (i != null) {
					// Missing extras fall back to -500 for both coordinates.
					double lat = i.getDoubleExtra("start_lat", -500d);
					double lon = i.getDoubleExtra("start_lon", -500d);
					GeoPoint point = new GeoPoint(lat, lon);
					Context ctx = fa.getApplicationContext();
					// When the setting is on, bounds are unknown or the point lies outside them, a
					// TripLoadTask runs in the background; otherwise the route state is saved
					// directly.
					if (AppSettings.isEnabled(ctx) || b == null || !b.containsPoint(point)) {
						AppExecutors.executeBackground(new TripLoadTask(l, ctx, fa, point));
					}
					else {
						NavigationHelper.saveRouteState(l, false, -1, point, RouteType.ROUTE, fa);
					}
				}
			}
		}
		// Runs for every result, so a cancelled map also closes the dialog.
		dialog.dismiss();
	}
}
