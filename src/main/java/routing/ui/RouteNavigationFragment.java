/*
 * Map screen that draws a route between a start and an end read from preferences and pages through
 * its turn advices. onLoadError loads the ends. refreshMap queues RouteTask mode 0 on the map's
 * event queue. That calls startRouteCalculation, which runs RouteTask mode 1 on a new thread to
 * plan the route with routeListener2. The RouteCallback then stores routeBounds and calls
 * fitBounds, and later map state changes refit to those bounds. onDestroy drops the views and
 * listeners, so callbacks arriving after it find a null bannerGallery and do nothing.
 */
package routing.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import actions.ClickAdapter;

import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.velbevik.view.component.BannerGallery;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKBoundingBox;
import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.routing.SKRouteManager;

import app.config.defaults.AppConfig;

import app.concurrent.AppExecutors;

import fragments.FragmentUtils;

import gallery.GalleryListener;

import geo.GeoPoint;

import app.listener.ClickAction;

import app.map2.MapControls;

import app.map.ui.MapViewUtils;

import app.mapview.MapAnnotationFragment;

import model.RouteType;

import app.guides.NavigationHelper;

import app.poi3.Poi;
import app.poi3.PointOfInterest;

import app.locale.UserPrefs;

import routing.RouteHelper;

import app.async.BackgroundTask;

import app.transport3.TransportModeListener;
import app.transport3.TransportModeMapFragment;

import utils.AppUtils;

import app.util2.FontCache;
import viewutils.ScreenUtils;

public class RouteNavigationFragment extends MapAnnotationFragment implements TransportModeListener {

    /**
     * -500 marks an unset start; getStartCoordinate and getDestinationPoint test for exactly that
     * value.
     */
    public double startLon;

    public double startLat;

    /**
     * Id of the route's end place from UserPrefs.getEndPoiId; -1 means there is no route.
     */
    public int originId;

    /**
     * Start place id, used only when no start latitude and longitude were stored.
     */
    public int startPoiId;

    /** The route's two ends as places, found off the main thread when the route is drawn. */
    public Poi destinationPoi;
    public Poi startPoi;

    public TextView destinationTextView;

    public View destinationInfoView;

    public TextView estimatedTimeTextView;

    public BannerGallery bannerGallery;

    /**
     * Last banner position, read back from the value onPause saves.
     */
    public int routeMode;

    public GalleryListener galleryListener = new GalleryListener(this, 1);

    /**
     * Handed to planRoute by RouteTask; nulled in onDestroy.
     */
    public RouteCallback routeListener2 = new RouteCallback(this);

    public SKAnnotation selectedAnnotation2;

    public RouteHelper routeRequest;

    /**
     * Null until RouteCallback builds a box; while set, onMapStateChanged fits the map to it
     * instead of using default padding.
     */
    public SKBoundingBox routeBounds;

    /**
     * Set on annotation selection; while the callout shows it, RouteCallback skips fitting the
     * route and onMapDefFailed reopens the callout here.
     */
    public SKCoordinate selectedCoordinate;

    public View routeWaitingView;

    @Override
    public final int getLayoutId() {
        return R.layout.map_view_sk_routing_new;
    }

    /**
     * Loads the route end points and the selected direction from the preferences.
     */
    @Override
    public final void onLoadError() {
        // Stored keys carry the AppConfig key suffix, so each configuration keeps its own start
        // values.
        final Context context = this.getContext();
        originId = UserPrefs.getEndPoiId(context);
        startPoiId = UserPrefs.getInstance(context).getInt(0, "start_poi_id" + AppConfig.getInstance(context).keySuffix);
        try {
            // A read that throws also falls back to -500, so the start is then treated as unset
            // rather than as a real coordinate.
            startLat = UserPrefs.getInstance(context).getFloat("start_lat" + AppConfig.getInstance(context).keySuffix, -500.0F);
        } catch (Exception e) {
            startLat = -500.0F;
        }

        try {
            startLon = UserPrefs.getInstance(context).getFloat("start_lon" + AppConfig.getInstance(context).keySuffix, -500.0F);
        } catch (Exception e) {
            startLon = -500.0F;
        }
        routeMode = UserPrefs.getCurrentDirection(context);

    }

    @Override
    public final void onTransportModeSelected(final int mode) {
        startRouteCalculation();
    }

    @Override
    public final void onMapDefFailed(boolean forced) {
        if (mapView != null) {
            // A forced failure cancels the pending load and clears all annotations before the new
            // load is scheduled.
            if (forced) {
                cancelPendingLoad();
                ((SKMapSurfaceViewIMap) mapView).deleteAllAnnotationsAndCustomPOIs(true);

            }
            scheduleLoad(false);
            if (calloutView != null && calloutView.getVisibility() == View.VISIBLE && selectedCoordinate != null) {
                // Show the balloon callout at the selected location again
                calloutView.showAtLocation(selectedCoordinate, true, (SKMapSurfaceView) mapView);
            }
        }
    }

    @Override
    public final Class getActivityClass() {
        return MapAnnotationFragment.class;
    }

    @Override
    public final void openExploration() {
        UserPrefs.setCurrentDirection(-1, getContext());
        NavigationHelper.openMap(RouteType.EXPLORATION, true, this.getActivity());
    }

    @Override
    public final void initMapView(View view) {
        super.initMapView(view);
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        // The tag check keeps a recreated view from adding a second transport mode fragment.
        if (childFragmentManager.findFragmentByTag("route_mode_container") == null) {

            TransportModeMapFragment moe = new TransportModeMapFragment();
            androidx.fragment.app.FragmentTransaction t = childFragmentManager.beginTransaction();
            t.add(R.id.routeModeContainer, moe, "route_mode_container");
            t.commit();

        }

        destinationTextView = (TextView) view.findViewById(R.id.destinationFinalTV);
        estimatedTimeTextView = (TextView) view.findViewById(R.id.estimatedTime);
        destinationInfoView = view.findViewById(R.id.destinationInfoLL);
        destinationInfoView.setVisibility(View.INVISIBLE);

        BannerGallery _bannerGallery = (BannerGallery) view.findViewById(R.id.directionBannerGallery1);
        com.bumptech.glide.d_2.setUpBannerGallery(_bannerGallery, this.galleryListener);
        // Assigned only after setup; RouteCallback and onMapStateChanged treat a null gallery as
        // not ready.
        this.bannerGallery = _bannerGallery;
        view.setOnClickListener(new ClickAction(3));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent; refreshMap later installs it as the callout's custom view,
        // with its arrow hidden.
        overlayView = inflater.inflate(R.layout.custom_balloon_overlay_osm, null);
        final View closeButton = overlayView.findViewById(R.id.arrowBalloon1);
        closeButton.setVisibility(View.GONE);
        final View mainBubble = overlayView.findViewById(R.id.mainViewBubble);
        mainBubble.setOnClickListener(new ClickAdapter(this, 6));


    }

    @Override
    public final void onAnnotationSelected(final SKAnnotation annotation) {
        try {
            // Selection is stored before the lookup, so it stays set even when the details fail to
            // load and no callout appears.
            selectedCoordinate = annotation.location;
            selectedAnnotation2 = annotation;
            PointOfInterest poi = poidb.PoiQueries.loadPoiDetails(annotation.annotationId, this.getDateHelper(), false);
            if (poi != null) {
                MapViewUtils.bindBalloonItem(poi, FontCache.getSubjectsFont(getContext()), calloutView.getRootView());
                // Show the balloon callout at the selected location
                calloutView.showAtLocation(selectedCoordinate, true, (SKMapSurfaceView) mapView);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.routeRequest != null) {
            routeRequest.calcFailed = true;
            this.routeRequest.mapView = null;
            this.routeRequest = null;
        }
        routeListener2 = null;
        if (bannerGallery != null) {
            this.bannerGallery.setAdapter(null);
            bannerGallery = null;
        }
        this.selectedAnnotation2 = null;
        destinationInfoView = null;
        estimatedTimeTextView = null;
        destinationTextView = null;
        overlayView = null;
        this.galleryListener = null;
        SKRouteManager.followedInNavigation = false;
        SKRouteManager.instance.routeListener = null;
        routeBounds = null;
        routeWaitingView = null;
    }

    @Override
    public final void onPause() {
        // The selected banner position is saved as the current direction, and onLoadError reads it
        // back into routeMode.
        BannerGallery bannerGallery = this.bannerGallery;
        if (bannerGallery != null) {
            UserPrefs.setCurrentDirection(bannerGallery.getSelectedItemPosition(), getContext());
        }
        super.onPause();
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.routeWaitingView = view.findViewById(R.id.routeWaitingINC);
    }

    /**
     * @param flags
     */
    @Override
    public final void onMapStateChanged(final int flags) {
        if (null != mapView && null != bannerGallery) {
            if (null != routeBounds) {
                this.fitBounds(this.routeBounds);
            } else {
                super.onMapStateChanged(Math.max(bannerGallery.getMeasuredHeight(), 80) + 80);
            }
        }
    }

    /**
     * @param bounds
     */
    public final void fitBounds(final SKBoundingBox bounds) {
        if (null != bounds) {
            final android.util.DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            int dp40 = (int) ScreenUtils.dpToPx(40, metrics);
            final int topPadding = dp40 + Math.max(this.bannerGallery.getMeasuredHeight(), dp40);
            final float density = metrics.density;
            final int sidePadding = (int) (15 * density + 0.5F);
            final int bottomPadding = (int) (90 * density + 0.5F);
            final int _topPadding = topPadding + (int) (20 * density + 0.5F);
            final MapControls view = this.mapView;
            if (null != view)
                ((SKMapSurfaceViewIMap) view).fitBoundingBox(bounds, sidePadding, bottomPadding, _topPadding, topPadding);
        }
    }

    @Override
    public final void refreshMap() {
        super.refreshMap();

        // Needs overlayView from initMapView; after onDestroy it is null.
        calloutView.setCustomView(overlayView);

        BackgroundTask task = new BackgroundTask(this, 3);
        AppExecutors.runBackground(task);

        // The waiting view is shown here; this code never hides it again.
        final View routeWaitingINC = this.routeWaitingView;
        if (routeWaitingINC != null) {
            routeWaitingINC.setVisibility(View.VISIBLE);
        }
        // Start the route calculation on the map's event queue
        ((SKMapSurfaceViewIMap) mapView).queueEvent(new RouteTask(this, 0));
    }

    /**
     * @return
     */
    public final Poi getDestinationPoint() {
        // Both branches look up the same end place by originId; a start, given either as
        // coordinates or as a start place id, is still required or null is returned.
        if (startLat != -500.0 && startLon != -500.0 && originId != -1) {
            return Poi.findByTrip(originId, getDateHelper());
        } else if (originId != -1 && startPoiId != -1) {
            return Poi.findByTrip(originId, getDateHelper());
        } else {
            return null;
        }
    }

    @Override
    public final String getScreenName() {
        return "Map-Navigation-SK";
    }

    public final void startRouteCalculation() {
        // Each call starts a new thread. calcFailed is set before the thread starts, and the
        // helper is made once, bound to the current map view.
        if (FragmentUtils.isFragmentUnavailable(this)) return;
        if (routeRequest == null) {
            routeRequest = new RouteHelper((SKMapSurfaceView) mapView);

        }
        this.routeRequest.calcFailed = true;
        new Thread(new RouteTask(this, 1)).start();
    }

    /**
     * @return
     */
    public final GeoPoint getStartCoordinate() {
        // Stored coordinates win over the start place: lat 48.1, lon 11.5 and originId 7 give that
        // GeoPoint. Lat -500 with startPoiId 3 gives place 3, and originId -1 gives null.
        if (startLat != -500.0 && startLon != -500.0 && originId != -1) {
            return new GeoPoint(startLat, startLon);
        } else if (originId != -1 && startPoiId != -1) {
            return Poi.findByTrip(startPoiId, getDateHelper());
        } else {
            return null;
        }
    }

}
