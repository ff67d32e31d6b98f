/*
 * Trip map drawn with SK annotations on MapAnnotationLoader. Selecting an annotation or receiving
 * a location callback ends in showNumberedMarker, which clears the map's annotations and adds one
 * highlighted annotation for the point of interest, while storing a second variant as
 * selectedAnnotation. initManagers attaches two SkMapChangeListener instances; cursor updates
 * start map data loads kept in pendingLoad, and trip updates may replace selectedTrip. onDestroy
 * clears the id list, detaches both listeners and cancels the load.
 */
package app.callback2;

import android.location.Location;

import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKCoordinateRegion;

import app.compat.ColorCompat;
import app.livedata.VccViewModel;
import app.mapview.MapAnnotationLoader;
import app.places.PoiLookup;
import app.poi3.PointOfInterest;
import app.poi3.SelectableAnnotation;
import app.poi3.Trip;
import app.guide.utils.GuideUtilsKt;
import app.concurrent.AppExecutors;
import app.settings.DistanceViewModel;
import app.ui.select.SelectableFragment;
import app.viewmodel.base.BaseViewModel;
import app.util2.AppUtils;
import app.util2.FontCache;
import app.util2.GeoUtils;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class SkMapFragment extends MapAnnotationLoader
{

    public DistanceViewModel gpsSubscription;
    public SkMapChangeListener gpsListener;
    public VccViewModel locationLoader;
    public SkMapChangeListener locationListener3;
    public Future pendingLoad;
    /**
     * Database ids whose annotations show the POI label instead of a number; cleared and nulled in
     * onDestroy, so showNumberedMarker must not run after that.
     */
    public ArrayList selectedIds;
    public Trip selectedTrip;
    public int unselectedColor;

    public SkMapFragment()
    {
        pendingLoad = null;
        selectedIds = new ArrayList();
        gpsListener = new SkMapChangeListener(this, 0);
        locationListener3 = new SkMapChangeListener(this, 1);
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.map_view_sk_new;
    }

    @Override
    public final String getScreenName()
    {
        return "Map-Trip-SK";
    }

    @Override
    public final boolean isSearchFragment()
    {
        return true;
    }

    @Override
    public final void initPoiViews()
    {
        // Cached once, then used for the stored selected annotation in showNumberedMarker.
        unselectedColor = ColorCompat.getColor(getContext(), R.color.gh_subject_un_selected_center);
    }

    @Override
    public final void initManagers()
    {
        super.initManagers();
        // super.initManagers runs first; the trip listener calls gpsSubscription, so that field
        // must be set before any trip arrives.
        gpsSubscription = DistanceViewModel.attach(gpsListener, getActivity());
        locationLoader = VccViewModel.bindObserver(locationListener3, getActivity());
    }

    @Override
    public final void loadData()
    {
        // 8 is View.GONE: with no poiAnnotation the callout is hidden, otherwise refreshTask runs.
        if (poiAnnotation == null)
        {
            calloutView.setVisibility(8);
            return;
        } else
        {
            refreshTask();
            return;
        }
    }

    @Override
    public final void onAnnotationSelected(SKAnnotation skannotation)
    {
        if (skannotation instanceof SelectableAnnotation)
        {
            ((SelectableAnnotation)skannotation).getClass();
        }
        // Returns early for a null annotation, a missing map view, an unavailable fragment or a
        // missing callout view.
        if (skannotation == null || mapView == null || GuideUtilsKt.isFragmentUnavailable(this))
        {
            return;
        }
        if (calloutView == null)
        {
            return;
        } else
        {
            // POI details are loaded from the database by annotation id and shown with the
            // annotation's index, then the id is selected for the activity; the cast assumes a
            // SelectableAnnotation.
            showNumberedMarker(poidb.PoiQueries.loadPoiDetails(skannotation.annotationId, getDatabase(), false), ((SelectableAnnotation)skannotation).index);
            SelectableFragment.select(skannotation.annotationId, getActivity());
            return;
        }
    }

    @Override
    public final void onDestroy()
    {
        // Base cleanup runs first, then each listener is removed from its view model before the
        // fields are nulled, and the pending load is cancelled.
        super.onDestroy();
        poiAnnotation = null;
        ArrayList list = selectedIds;
        if (list != null)
        {
            list.clear();
            selectedIds = null;
        }
        BaseViewModel.removeObserverFromRepository(gpsSubscription, gpsListener);
        gpsSubscription = null;
        gpsListener = null;
        BaseViewModel.removeObserverFromRepository(locationLoader, locationListener3);
        locationLoader = null;
        locationListener3 = null;
        selectedTrip = null;
        AppExecutors.cancel(pendingLoad);
        pendingLoad = null;
    }

    @Override
    public final void onLoadError()
    {
    }

    @Override
    public final void showNumberedMarker(PointOfInterest pointofinterest, int i)
    {
        // The map is cleared first, so even a null POI leaves it empty.
        clearAnnotations();
        if (pointofinterest == null)
        {
            return;
        } else
        {
            ((SKMapSurfaceViewIMap)mapView).deleteAnnotation(pointofinterest.databaseId);
            // The text is the label for ids in selectedIds and otherwise the index formatted by
            // AppUtils.formatArabicNumber; index 3 for id 12 not in the list gives that formatting
            // of 3.
            int j = pointofinterest.databaseId;
            String s;
            if (selectedIds.contains(Integer.valueOf(j)))
            {
                s = pointofinterest.label;
            } else
            {
                s = AppUtils.formatArabicNumber(i, getContext());
            }
            // This variant uses unselectedColor, with the DEFAULT typeface only for listed ids; it
            // is kept as selectedAnnotation but not added to the map.
            SelectableAnnotation selectableannotation = AppUtils.buildStyledMarker(j, pointofinterest.latitude, pointofinterest.longitude, unselectedColor, s, false, selectedIds.contains(Integer.valueOf(pointofinterest.databaseId)) ? android.graphics.Typeface.DEFAULT : null, getContext());
            selectableannotation.highlighted = true;
            selectableannotation.index = i;
            selectedAnnotation = selectableannotation;
            // The annotation actually added always uses the label, passes true and the DEFAULT
            // typeface, and carries the same highlighted flag and index.
            SelectableAnnotation annotation = AppUtils.buildStyledMarker(pointofinterest.databaseId, pointofinterest.latitude, pointofinterest.longitude, pointofinterest.visits, pointofinterest.label, true, android.graphics.Typeface.DEFAULT, getContext());
            annotation.highlighted = true;
            annotation.index = i;
            ((SKMapSurfaceViewIMap)mapView).addAnnotation(annotation);
            return;
        }
    }

    @Override
    public final void onMapRegionChangeEnded(SKCoordinateRegion skcoordinateregion)
    {
    }

    @Override
    public final void onMapRegionChangeStarted(SKCoordinateRegion skcoordinateregion)
    {
    }

    @Override
    public final void onMapRegionChanged(SKCoordinateRegion skcoordinateregion)
    {
    }

    @Override
    public final void scheduleLoad(boolean flag)
    {
    }

    @Override
    public final void onLocationUpdate(int i, Location location, int j, int k, String s, int l, boolean flag, String s1, 
            int i1, boolean flag1)
    {
        if (!GeoUtils.isValidLocation(location))
        {
            return;
        } else
        {
            // A transient PointOfInterest is built from the callback: i as database id, j as sort
            // order, l as priority, k as visits and s as label.
            PointOfInterest pointofinterest = new PointOfInterest();
            pointofinterest.databaseId = i;
            pointofinterest.latitude = location.getLatitude();
            pointofinterest.longitude = location.getLongitude();
            pointofinterest.sortOrder = j;
            pointofinterest.priority = l;
            pointofinterest.visits = k;
            pointofinterest.label = s;
            // s1 is parsed as the marker index, with 1 given to AppUtils.parseIntOr as its
            // fallback.
            showNumberedMarker(pointofinterest, AppUtils.parseIntOr(1, s1));
            return;
        }
    }

}
