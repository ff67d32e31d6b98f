/*
 * Browses points of interest on an SK map surface. LocationCursorObserver updates become
 * MapDataTask jobs, and onLocationUpdate turns each resulting row into a PointOfInterest drawn as
 * a numbered or a plain annotation. The constructor creates the mode 0 observer, initManagers
 * registers it with the shared source, and onDestroy cancels both futures, removes the observer
 * and nulls the references. Tapping an annotation reloads its details from the database, redraws
 * it and selects it through SelectableFragment.select.
 */
package app.map.browser2;

import android.graphics.Typeface;
import android.location.Location;
import android.view.View;

import androidx.camera.core.impl.e_2;

import app.compat.ColorCompat;
import app.concurrent.AppExecutors;
import geo.GeoPoint;
import app.map.offline.BaseMapFragment2;
import app.poi3.PointOfInterest;
import app.poi3.SelectableAnnotation;
import app.poidata.PoiLoader;
import app.ui.select.SelectableFragment;
import app.util2.AppUtils;
import app.util2.FontCache;
import app.viewmodel4.SharedViewModelFactory;

import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKCoordinateRegion;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class SkMapBrowserFragment extends BaseMapFragment2<ArrayList<SelectableAnnotation>> {
    /**
     * Fill colour of the highlight annotation in showNumberedMarker; it is read in initPoiViews.
     */
    public int annotationColor;

    public e_2 cursorObserver;

    public LocationCursorObserver locationObserver4;

    public SharedViewModelFactory locationProvider;

    /**
     * Future of the Cursor-driven mode 7 task; cancelled and nulled in onDestroy.
     */
    public Future pendingTask9;

    @Override
    public int getLayoutId() {
        return R.layout.map_view_sk_new;
    }

    public SkMapBrowserFragment() {
        // Created in the constructor so that it already exists when initManagers registers it.
        this.locationObserver4 = new LocationCursorObserver(this, 0);
    }

    @Override
    public void onInitView() {
    }

    @Override
    public void initPoiViews() {
        this.annotationColor = ColorCompat.getColor(this.getContext(), R.color.gh_subject_un_selected_center);
    }

    @Override
    public void onLoadError() {
    }

    @Override
    public void initManagers() {
        super.initManagers();
        this.locationProvider = SharedViewModelFactory.obtain(this.locationObserver4, this.getActivity());
    }

    @Override
    public void onLocationUpdate(final int id, final Location loc, final int visits, final int poiVisits, final String label, final int sortOrder, final boolean hasLazyItems, final String thumb2, final int indexInCursor, final boolean firstDataRow) {
        // With no map view there is nothing to draw, so the row is ignored.
        if (this.mapView == null) {
            return;
        }
        final PointOfInterest poi = new PointOfInterest();
        poi.databaseId = id;
        poi.setPosition(loc.getLatitude(), loc.getLongitude());
        poi.visits = poiVisits;
        poi.label = label;
        poi.sortOrder = sortOrder;
        // The visits argument is stored as priority, while poiVisits goes into visits.
        poi.priority = visits;
        // Rows with lazy items are numbered by their 1-based cursor position, so index 0 shows as
        // 1.
        if (hasLazyItems) {
            this.showNumberedMarker(poi, indexInCursor + 1);
        }
        else {
            this.showAnnotationData(poi);
        }
        final SKMapSurfaceViewIMap map = (SKMapSurfaceViewIMap)this.mapView;
        // Only the first data row recentres the map, and the current zoom level is kept.
        if (firstDataRow) {
            map.moveToLocation(GeoPoint.fromLocation(loc), map.getZoomLevel());
        }
    }

    @Override
    public void loadData() {
        // With no annotation the callout is hidden and no refresh runs.
        if (this.poiAnnotation == null) {
            this.calloutView.setVisibility(View.GONE);
            return;
        }
        this.refreshTask();
    }

    @Override
    public void onAnnotationSelected(final SKAnnotation annotation) {
        // Details are loaded again by annotation id on every tap.
        final PointOfInterest poi = poidb.PoiQueries.loadPoiDetails(annotation.annotationId, this.getDateHelper(), false);
        if (annotation instanceof SelectableAnnotation) {
            final SelectableAnnotation la = (SelectableAnnotation)annotation;
            // A numbered SelectableAnnotation keeps its number when redrawn; any other annotation
            // is redrawn as plain data.
            if (la.numbered) {
                this.showNumberedMarker(poi, la.number);
            }
            else {
                this.showAnnotationData(poi);
            }
        }
        else {
            this.showAnnotationData(poi);
        }
        SelectableFragment.select(annotation.annotationId, this.getActivity());
    }

    @Override
    public void onMapRegionChangeEnded(final SKCoordinateRegion region) {
    }

    @Override
    public void showNumberedMarker(final PointOfInterest poi, final int poiNumber) {
        if (this.mapView != null && poi != null) {
            // Clears the annotations and deletes the one with this id before the new pair is
            // built.
            this.clearAnnotations();
            ((SKMapSurfaceViewIMap)this.mapView).deleteAnnotation(poi.databaseId);
            // highlightAnnotation carries the number text in annotationColor. The second
            // annotation uses the POI's visits and label with the subjects font, and it is the
            // only one added to the map here.
            this.highlightAnnotation = AppUtils.buildStyledMarker(poi.databaseId, poi.latitude, poi.longitude, this.annotationColor, String.valueOf(poiNumber), false, Typeface.DEFAULT, this.getContext());
            this.highlightAnnotation.numbered = true;
            this.highlightAnnotation.number = poiNumber;
            final SelectableAnnotation poiAnnotation = AppUtils.buildStyledMarker(poi.databaseId, poi.latitude, poi.longitude, poi.visits, poi.label, true, FontCache.getSubjectsFont(this.getContext()), this.getContext());
            poiAnnotation.numbered = true;
            poiAnnotation.number = poiNumber;
            ((SKMapSurfaceViewIMap)this.mapView).addAnnotation(poiAnnotation);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.poiAnnotation = null;
        AppExecutors.cancel(this.pendingTask9);
        this.pendingTask9 = null;
        AppExecutors.cancel(this.loadTask);
        this.loadTask = null;
        if (this.cursorObserver != null) {
            this.cursorObserver.G();
            this.cursorObserver = null;
        }
        if (this.locationProvider != null) {
            // Removes the observer registered in initManagers before both references are nulled.
            this.locationProvider.removeRepositoryObserver(this.locationObserver4);
            this.locationProvider = null;
        }
        this.locationObserver4 = null;
    }

    @Override
    public String getScreenName() {
        return "Map-Browser-On-My-Way-SK";
    }

    @Override
    public boolean isSearchFragment() {
        return true;
    }
}
