/*
 * Itinerary map screen built on MapLayerBase with an ItineraryMarkerLayer as its map view.
 * initManagers subscribes two BrideNixChangeListener instances, the cursor one to a
 * DistanceViewModel and the selection one to a VccViewModel; cursor updates start map data loads
 * tracked in pendingLoad, and trip updates set selectedTrip. Location callbacks and marker long
 * presses show a marker on the layer, and onDestroy detaches both observers and cancels the
 * pending load.
 */
package app.callback2;

import app.balloon.MarkerBalloon;
import app.map.marker.ItemOverlay;
import app.map.marker.ItineraryMarkerLayer;
import app.map.marker.MarkerListener;
import map.overlay.MapMarker;
import app.map2.MapControls;
import map.layer.MapLayerBase;
import app.geo.GatePoint;
import app.guide.utils.GuideUtilsKt;
import app.livedata.VccViewModel;
import app.poi3.Trip;
import app.settings.DistanceViewModel;
import app.tasks.UrlBuilder;
import app.ui.select.SelectableFragment;
import app.viewmodel.base.BaseViewModel;
import app.concurrent.AppExecutors;

import android.location.Location;
import android.view.View;
import android.widget.LinearLayout;

import com.globus.cosmos.guides.R;

import java.util.concurrent.Future;

public class BrideNixFragment extends MapLayerBase<Void, ItineraryMarkerLayer>
    implements MarkerListener
{

    /**
     * Kind 0 listener, attached to gpsSubscription in initManagers and detached in onDestroy.
     */
    public BrideNixChangeListener cursorObserver;
    public DistanceViewModel gpsSubscription;
    /**
     * Kind 1 listener, bound to locationLoader; it writes selectedTrip and selectionChanged.
     */
    public BrideNixChangeListener selectionObserver;
    public VccViewModel locationLoader;
    public Trip selectedTrip;
    /**
     * Future of the latest map data load, replaced by the cursor listener and cancelled in
     * onDestroy; null until a load starts.
     */
    public Future pendingLoad;
    public boolean selectionChanged;

    public BrideNixFragment()
    {
        // Starts true, and the selection listener sets it to true again on each trip.
        selectionChanged = true;
        cursorObserver = new BrideNixChangeListener(this, 0);
        pendingLoad = null;
        selectionObserver = new BrideNixChangeListener(this, 1);
    }

    @Override
    public final boolean isSearchFragment()
    {
        return true;
    }

    @Override
    public final boolean hasPendingWork()
    {
        return false;
    }

    @Override
    public final void runPendingWork()
    {
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.itinerary_activity_map_view;
    }

    @Override
    public final String getScreenName()
    {
        return "Map-Itinerary-O";
    }

    @Override
    public final void onLoadError()
    {
    }

    @Override
    public final void scheduleLoad(boolean flag)
    {
    }

    @Override
    public final Object getPoiFromView(View view)
    {
        return new ItineraryMarkerLayer(this, getContext());
    }

    @Override
    public final MapControls createMapView(View view)
    {
        return new ItineraryMarkerLayer(this, getContext());
    }

    @Override
    public final void onLocationUpdate(int i, Location location, int j, int k, String s, int l, boolean flag, String s1, 
            int i1, boolean flag1)
    {
        // With no map view the update is dropped; otherwise only location, s1, l, k, s and flag1
        // are passed on to showMarker.
        if (mapView == null)
        {
            return;
        } else
        {
            ((ItineraryMarkerLayer)mapView).showMarker(location, s1, l, k, s, flag1);
            return;
        }
    }

    @Override
    public final void releaseData()
    {
        // The map view is added to mapContentView only when both views exist. The handler and zoom
        // buttons are then set on the layer in that case too.
        final View mapView = (View)this.mapView;
        View view = getView();
        if (view != null && mapView != null)
        {
            LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.mapContentView);
            linearlayout.addView(mapView);
            ((ItineraryMarkerLayer)this.mapView).setBalloonEvenHandler(this);
            ((ItineraryMarkerLayer)this.mapView).setZoomButtons(view.findViewById(R.id.zoomPlusIB), view.findViewById(R.id.zoomMinusIB));
        }
    }

    @Override
    public final void onMarkerLongPress(MapMarker balloon, GatePoint gatepoint, ItemOverlay itemoverlay)
    {
        // Nothing happens when the fragment is unavailable, or when there is no map view or gate
        // point.
        if (GuideUtilsKt.isFragmentUnavailable(this))
        {
            return;
        }
        // The marker shows the gate point's location with text built from its rank by
        // UrlBuilder.format, then the same point is selected by database id for the activity.
        if (mapView != null && gatepoint != null)
        {
            ((ItineraryMarkerLayer)mapView).showMarker(gatepoint.toLocation(), UrlBuilder.format(gatepoint.rank, "", new StringBuilder()), gatepoint.priority, gatepoint.visits, gatepoint.label, false);
            SelectableFragment.select(gatepoint.databaseId, getActivity());
        }
    }

    @Override
    public final void initMapView(View view)
    {
        // 8 is View.GONE, so both zoom buttons start hidden, even though releaseData later hands
        // them to the layer.
        view.findViewById(R.id.zoomPlusIB).setVisibility(8);
        view.findViewById(R.id.zoomMinusIB).setVisibility(8);
    }

    @Override
    public final void initManagers()
    {
        // super.initManagers runs first; the selection listener calls gpsSubscription, so that
        // field must be set before its first trip arrives.
        super.initManagers();
        gpsSubscription = DistanceViewModel.attach(cursorObserver, getActivity());
        locationLoader = VccViewModel.bindObserver(selectionObserver, getActivity());
    }

    @Override
    public final void onDestroy()
    {
        // Each observer is removed from its view model before its fields are nulled, since the
        // removal needs both references; the pending load is cancelled last.
        super.onDestroy();
        BaseViewModel.removeObserverFromRepository(gpsSubscription, cursorObserver);
        gpsSubscription = null;
        cursorObserver = null;
        BaseViewModel.removeObserverFromRepository(locationLoader, selectionObserver);
        locationLoader = null;
        selectionObserver = null;
        selectedTrip = null;
        AppExecutors.cancel(pendingLoad);
        pendingLoad = null;
    }

    @Override
    public final void onDismiss()
    {
        // Clears the layer's overlays, passing true, when a map view exists.
        if (mapView == null)
        {
            return;
        } else
        {
            ((ItineraryMarkerLayer)mapView).clearOverlays(true);
            return;
        }
    }

    @Override
    public final void onMapStateChanged(int i)
    {
        // Map state changes reach the base class only while the layer shows no balloon; with a
        // balloon open, or no map view, they are ignored.
        if (mapView != null && !((ItineraryMarkerLayer)mapView).isBalloonVisible())
        {
            super.onMapStateChanged(i);
        }
    }
}
