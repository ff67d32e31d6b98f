/*
 * Shows points of interest as annotations on a search-mode SK map surface and reports selections
 * to SelectableFragment. initManagers registers a kind-0 SkMapDataObserver with the
 * ForecastViewModel, and its list updates queue CursorTask work in pendingTask. Location updates
 * and annotation taps build a PointOfInterest and show it either as a numbered marker or as plain
 * annotation data. A numbered marker keeps a badge as highlightAnnotation and adds a labelled
 * annotation to the map. onDestroy cancels pending work and detaches the observer.
 */
package app.map.browser;

import android.graphics.Typeface;
import android.location.Location;

import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKCoordinateRegion;

import app.concurrent.AppExecutors;
import app.forecast.ForecastViewModel;
import app.map.offline.BaseMapFragment2;
import app.poi3.PointOfInterest;
import app.poi3.SelectableAnnotation;
import app.ui.select.SelectableFragment;
import app.util2.AppUtils;
import app.util2.FontCache;

import compat.ColorCompat;

import geo.GeoPoint;

import poi.PoiDetailsLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Future;

public class SkMapBrowserFragment extends BaseMapFragment2<ArrayList<SelectableAnnotation>> {
    public ForecastViewModel networkMonitor;
    /**
     * Badge colour read in initPoiViews; it is 0 until that method runs.
     */
    public int selectedColor;
    public SkMapDataObserver dataObserver = new SkMapDataObserver(this, 0);
    /**
     * Released through G() and set to null in onDestroy.
     */
    public androidx.camera.core.impl.e_2 activityObserver;
    public Future pendingTask7;

    @Override
    public final int getLayoutId() {
        return R.layout.map_view_sk_new;
    }

    @Override
    public final void onLocationUpdate(int i, Location location, int i2, int i3, String str, int i4, boolean z, String str2, int i5, boolean z2) {
        // Without a map view the whole update is dropped.
        if (this.mapView != null) {
            // The arguments fill the point as follows: i is the id, i3 the visits, str the label,
            // i2 the sort order and i4 the priority. str2 is not used.
            PointOfInterest pointOfInterest = new PointOfInterest();
            pointOfInterest.databaseId = i;
            pointOfInterest.setPosition(location.getLatitude(), location.getLongitude());
            pointOfInterest.visits = i3;
            pointOfInterest.label = str;
            pointOfInterest.sortOrder = i2;
            pointOfInterest.priority = i4;
            if (z) {
                // The badge shows i5 + 1, so i5 = 0 shows the number 1.
                showNumberedMarker(pointOfInterest, i5 + 1);
            } else {
                showAnnotationData(pointOfInterest);
            }
            SKMapSurfaceViewIMap sKMapSurfaceViewIMap = (SKMapSurfaceViewIMap) this.mapView;
            // z2 recentres on the location while keeping the current zoom level.
            if (z2) {
                float zoomLevel = sKMapSurfaceViewIMap.getZoomLevel();
                sKMapSurfaceViewIMap.moveToLocation(GeoPoint.fromLocation(location), zoomLevel);
                return;
            }
        }
    }

    @Override
    public final void onLoadError() {
    }

    @Override
    public final void onInitView() {
    }

    @Override
    public final void initPoiViews() {
        this.selectedColor = ColorCompat.getColor(getContext(), R.color.gh_subject_un_selected_center);
    }

    @Override
    public final void initManagers() {
        super.initManagers();
        this.networkMonitor = ForecastViewModel.obtain(this.dataObserver, getActivity());
    }

    @Override
    public final void loadData() {
        // With no annotation chosen, the callout is hidden (8 is View.GONE); otherwise refreshTask
        // runs.
        if (this.poiAnnotation == null) {
            this.calloutView.setVisibility(8);
        } else {
            refreshTask();
        }
    }

    @Override
    public final void onAnnotationSelected(SKAnnotation sKAnnotation) {
        // Details are reloaded from the database by annotation id on every tap.
        PointOfInterest loadPoiDetails = poidb.PoiQueries.loadPoiDetails(sKAnnotation.annotationId, getDateHelper(), false);
        SelectableAnnotation selectableAnnotation;
        // Only a SelectableAnnotation flagged as numbered is shown again with its number; any
        // other annotation shows as plain data.
        if (sKAnnotation instanceof SelectableAnnotation && (selectableAnnotation = (SelectableAnnotation) sKAnnotation).numbered) {
            showNumberedMarker(loadPoiDetails, selectableAnnotation.number);
        } else {
            showAnnotationData(loadPoiDetails);
        }
        SelectableFragment.select(sKAnnotation.annotationId, getActivity());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.poiAnnotation = null;
        AppExecutors.cancel(this.pendingTask7);
        this.pendingTask7 = null;
        AppExecutors.cancel(this.pendingTask);
        this.pendingTask = null;
        if (this.activityObserver != null) {
            this.activityObserver.G();
            this.activityObserver = null;
        }
        if (this.networkMonitor != null) {
            // Removal needs dataObserver, which is set to null only on the next step.
            this.networkMonitor.removeRepositoryObserver(this.dataObserver);
            this.networkMonitor = null;
        }
        this.dataObserver = null;
    }

    @Override
    public final void onMapRegionChangeEnded(SKCoordinateRegion sKCoordinateRegion) {
    }

    @Override
    public final boolean isSearchFragment() {
        return true;
    }

    @Override
    public final void showNumberedMarker(PointOfInterest pointOfInterest, int i) {
        if (!(this.mapView == null || pointOfInterest == null)) {
            // Clears the annotations and deletes any annotation with this id before adding, so the
            // point appears once.
            clearAnnotations();
            ((SKMapSurfaceViewIMap) this.mapView).deleteAnnotation(pointOfInterest.databaseId);
            // The badge text is the number alone, so i = 3 gives "3".
            StringBuilder append = new StringBuilder().append("");
            int i2 = pointOfInterest.databaseId;
            double d = pointOfInterest.latitude;
            double d2 = pointOfInterest.longitude;
            int i3 = this.selectedColor;
            String sb = append.append(i).toString();
            getContext();
            HashMap cache = FontCache.cache;
            // Number badge kept as the highlight, then the labelled marker added on the map
            SelectableAnnotation buildStyledMarker = AppUtils.buildStyledMarker(i2, d, d2, i3, sb, false, Typeface.DEFAULT, getContext());
            buildStyledMarker.numbered = true;
            buildStyledMarker.number = i;
            this.highlightAnnotation = buildStyledMarker;
            // The map annotation carries the visits and label in the subjects font. Both markers
            // are flagged numbered with i, so a later tap through onAnnotationSelected shows the
            // same number again.
            SelectableAnnotation buildStyledMarker2 = AppUtils.buildStyledMarker(pointOfInterest.databaseId, pointOfInterest.latitude, pointOfInterest.longitude, pointOfInterest.visits, pointOfInterest.label, true, FontCache.getSubjectsFont(getContext()), getContext());
            buildStyledMarker2.numbered = true;
            buildStyledMarker2.number = i;
            ((SKMapSurfaceViewIMap) this.mapView).addAnnotation(buildStyledMarker2);
        }
    }

    @Override
    public final String getScreenName() {
        return "Map-Browser-Near-Accommodation-SK";
    }
}
