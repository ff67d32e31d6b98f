/*
 * Runs one of two background jobs for a map fragment, chosen by mode, and hands the result to the
 * UI side in onPostExecute. Mode 0 gathers the POI marker annotations already on the map, appends
 * a newly built annotation for each filtered POI, and queues the combined list on the map view's
 * event queue. Any other mode looks up the schedule visit of the fragment's selected POI and, when
 * one is found, opens the POI dialog with that visit's trip, day and period details. Both result
 * handlers do nothing once the fragment is unavailable.
 */
package app.map.offline;

import app.map.ui.MapViewUtils;
import app.ui.BaseTask;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.map.SKAnnotation;

import app.util2.AppUtils;
import app.poi2.PoiDialogFragment;
import app.poi3.Poi;
import app.poi3.SelectableAnnotation;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.support.UiTaskRunnable;
import app.trip.data.TripVisit;

import java.util.ArrayList;
import java.util.HashMap;

public final class AnnotationLoadTask extends BaseTask {
    public final int mode;
    public final BaseMapFragment2 fragment;

    public AnnotationLoadTask(BaseMapFragment2 mapFragment, int i) {
        this.mode = i;
        this.fragment = mapFragment;
    }

    @Override
    public final Object doInBackground() {
        switch (this.mode) {
            case 0:
                ArrayList<SelectableAnnotation> annotations = new ArrayList<>(200);
                for (SKAnnotation annotation : ((SKMapSurfaceViewIMap) this.fragment.mapView).getAllAnnotations()) {
                    // The check runs for each annotation, so a fragment that goes away mid-scan
                    // ends the job with a null result.
                    if (GuideUtilsKt.isFragmentUnavailable(this.fragment)) {
                        return null;
                    }
                    // Existing markers are flagged shown and kept, so the returned list holds them
                    // ahead of the newly built annotations.
                    if ((annotation instanceof SelectableAnnotation) && ((SelectableAnnotation) annotation).isPoiMarker) {
                        ((SelectableAnnotation) annotation).shown = true;
                        annotations.add((SelectableAnnotation) annotation);
                    }
                }
                ArrayList listFiltered = Poi.listFiltered(true, true, null, TripDatabase.getInstance(this.fragment.getContext()));
                int size = listFiltered.size();
                for (int i = 0; i < size; i++) {
                    Poi poi = (Poi) listFiltered.get(i);
                    SKMapSurfaceViewIMap mapView = (SKMapSurfaceViewIMap) this.fragment.mapView;
                    HashMap markerViews = mapView.markerViews;
                    View markerView;
                    // Without a cache map on the map view the annotation gets a null view;
                    // otherwise the first POI with a given symbol creates the view and later POIs
                    // with the same symbol reuse it.
                    if (markerViews == null) {
                        markerView = null;
                    } else {
                        // marker views are cached per symbol
                        markerView = (View) markerViews.get(poi.symbol);
                        if (markerView == null) {
                            markerView = MapViewUtils.createMarkerView(poi.mainColor, poi.symbol, 0.0F, null, R.layout.marker_layout, mapView.getContext());
                            markerViews.put(poi.symbol, markerView);
                        }
                    }
                    // The annotation is keyed by the POI's primary key and placed at its latitude
                    // and longitude; isPoiMarker is set so a later mode 0 scan keeps it as an
                    // existing marker.
                    SelectableAnnotation annotation2 = AppUtils.buildAnnotation(poi.primaryKey, poi.latitude, poi.longitude, false, -1, markerView, poi.symbol);
                    annotation2.isPoiMarker = true;
                    annotations.add(annotation2);
                }
                return annotations;
            default:
                // Reads the selected POI's primary key on the background thread, so
                // selectedPoiData must be set before this mode is dispatched.
                return Poi.findSchedule(this.fragment.selectedPoiData.primaryKey, -1, -1, -1, -1, TripDatabase.getInstance(this.fragment.getContext()));
        }
    }

    @Override
    public final void onPostExecute(Object res) {
        switch (this.mode) {
            case 0:
                if (!GuideUtilsKt.isFragmentUnavailable(this.fragment)) {
                    ((SKMapSurfaceViewIMap) this.fragment.mapView).queueEvent(new UiTaskRunnable(this, (ArrayList) res, 21));
                    return;
                }
                return;
            default:
                TripVisit visit = (TripVisit) res;
                // With no visit found, no dialog opens.
                if (!GuideUtilsKt.isFragmentUnavailable(this.fragment) && visit != null) {
                    PoiDialogFragment.showPoiDialog(11000, this.fragment.selectedPoiData.primaryKey, visit.tripId, -1, visit.isAccommodation, -1, visit.subjectType, visit.dayNumber, visit.periodType, this.fragment.getChildFragmentManager());
                    return;
                }
                return;
        }
    }
}
