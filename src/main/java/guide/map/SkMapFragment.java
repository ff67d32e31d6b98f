/*
 * Runs the map browser on a tile-based map surface: it loads annotations for the visible tile area
 * in the background and shows a balloon callout for the selected one. scheduleLoad allows at most
 * one request per second and keeps the task's Future so onDestroy can cancel it. initMapView
 * inflates the balloon once, refreshMap puts it into the callout, and onAnnotationSelected loads
 * the point's details from the database and shows them.
 */
package guide.map;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.velbevik.view.TitledItem;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKMapSurfaceView;

import clickhandlers.ClickAdapter;
import app.concurrent.AppExecutors;
import app.tasks4.TaskRunner;
import app.poi3.PointOfInterest;
import app.poi3.SelectableAnnotation;
import poidb.PoiQueries;
import app.ui.select.SelectableFragment;
import app.mapview.MapAnnotationLoader;
import app.geo.CityBounds;
import app.util2.FontCache;
import app.listener.ClickAction;
import app.map.ui.MapViewUtils;

import java.util.concurrent.Future;

public class SkMapFragment extends MapAnnotationLoader {

	/**
	 * Trip key read from preferences in onLoadError, keyed by the host activity's title key.
	 */
	public int tripPosition;

	public Future tileFuture;

	// Time of the last tile load, for the throttle in scheduleLoad; 0 before the first load.
	public long lastLoadTime;

	// Custom balloon content, inflated in initMapView and put into the callout by refreshMap.
	public View balloonContent;

	@Override
	public final int getLayoutId() {
		return R.layout.map_view_sk_new;
	}

	@Override
	public final void onLoadError() {
		tripPosition = preferences.getInt(0, ((TitledItem) getActivity()).getTitleKey());

	}

	@Override
	public final void scheduleLoad(boolean isRefreshing) {
		// Ignore for quick changes
		if (map == null) {
			return;
		}
		// Worked: after a load at 5000 ms, calls up to 6000 ms return early and a call at 6001
		// runs; a lastLoadTime of 0 skips the check, so the first call always loads.
		if (lastLoadTime >= 1 && System.currentTimeMillis() - lastLoadTime <= 1000) {
			return;
		}
		lastLoadTime = System.currentTimeMillis();
		SKMapSurfaceViewIMap mapView = (SKMapSurfaceViewIMap) map;
		CityBounds bounds = mapView.getCurrentTileDef();

		// The Future is kept so onDestroy can cancel a load still running; 14 is passed to
		// TaskRunner as it stands.
		tileFuture = AppExecutors.cancelAndRunCache(new TaskRunner(this, bounds, 14), null);
	}

	@Override
	public final void initMapView(View root) {
		super.initMapView(root);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View customBalloon = inflater.inflate(R.layout.custom_balloon_overlay_osm, null);
		// Hides the balloon arrow and sends taps on the bubble body to this fragment as
		// ClickAdapter action 5, while taps on the root go to ClickAction 3.
		customBalloon.findViewById(R.id.arrowBalloon1).setVisibility(View.GONE);
		customBalloon.findViewById(R.id.mainViewBubble).setOnClickListener(new ClickAdapter(this, 5));
		balloonContent = customBalloon;
		root.setOnClickListener(new ClickAction(3));

	}

	@Override
	public final String getScreenName() {
		return "Map-Browser-SK";
	}

	@Override
	public final void loadData() {
		// With no selection the callout is hidden and no refresh runs.
		if (selectedAnnotation == null) {
			calloutView.setVisibility(View.GONE);
			return;
		}
		refreshTask();
	}

	@Override
	public final void onAnnotationSelected(SKAnnotation selected) {
		PointOfInterest venue = PoiQueries.loadPoiDetails(selected.annotationId, getDatabase(), false);
		boolean selectable = selected instanceof SelectableAnnotation;
		if (selectable
			&& ((SelectableAnnotation) selected).numbered) {
			showNumberedMarker(venue, ((SelectableAnnotation) selected).number);
		} else {
			showAnnotationData(venue);
		}
		Activity activity = getActivity();
		if (activity instanceof BaseGuideBrowserMapActivity) {
			SelectableFragment.select(selected.annotationId, getActivity());
			if (selectable
				&& ((SelectableAnnotation) selected).numbered) {
				Context context = getContext();
				// Worked: density 2 gives min(256, 128) = 128, integer 128/4 = 32, then 32/2 =
				// 16.0; density 0.75 gives min(96, 128) = 96, then 24, then 32.0.
				calloutView.verticalOffset =
					Math.min(((int) (context.getResources().getDisplayMetrics().density * 128.0F)), 128) / 4 / this.getResources().getDisplayMetrics().density;

				calloutView.showAtLocation(selected.location, true, (SKMapSurfaceView) map);
				View rootView = calloutView.getRootView();
				MapViewUtils.bindBalloonItem(venue, FontCache.getSubjectsFont(context), rootView);
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Drops the selection and cancels the tile load tracked by tileFuture.
		selectedAnnotation = null;
		AppExecutors.cancel(tileFuture);
		tileFuture = null;
	}

	@Override
	public final void refreshMap() {
		super.refreshMap();
		calloutView.setCustomView(balloonContent);
	}
}
