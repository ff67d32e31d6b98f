/*
 * Fills a map with the points of interest of one subject. onLoadError sets subjectId from the
 * intent or the stored preference. loadPoiData then queries the current tile for that subject,
 * leaving out ids already on the map that are numbered, pinned, flagged or inside the tile, and
 * onResultData queues the resulting list as a map-view event. Region changes and map state changes
 * call scheduleLoad(false), so each one reruns this load. Selecting an annotation loads its
 * details and shows them. onDestroy cancels the pending work and releases the location helper.
 */
package app.dratavan;

import android.database.Cursor;
import android.os.Handler;

import androidx.camera.core.impl.b1_2;
import androidx.camera.core.impl.e_2;

import app.action.SwitchObserver;
import app.concurrent.AppExecutors;
import app.locale.UserPrefs;
import com.velbevik.view.TitledItem;
import poidb.PoiQueries;
import app.geo.CityBounds;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.mapview.MapAnnotationLoader;
import app.poi3.PointOfInterest;
import app.poi3.SelectableAnnotation;
import app.text.StringAppender;
import app.ui.select.SelectableFragment;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKCoordinateRegion;

import compat.ColorCompat;

import format.MiscUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class MapBrowserFragment2 extends MapAnnotationLoader {
    @Override
    public final int getLayoutId() {
        return R.layout.map_view_sk_new;
    }

    /**
     * Subject whose points loadPoiData queries; 0 until onLoadError sets it.
     */
    public int subjectId;
    /**
     * Cancelled through AppExecutors.cancel and cleared in onDestroy.
     */
    public Future pendingTask5;
    /**
     * Resolved in initPoiViews from gh_subject_un_selected_center.
     */
    public int unselectedColor;

    public boolean refreshEnabled = true;
    /**
     * Set in initManagers and released with G() in onDestroy; null before the first and after the
     * second.
     */
    public e_2 locationHelper;

    @Override
    public final void onLoadError() {
        // The mode_poi_dialog extra picks the source of the subject: the value 124000 means the
        // intent's SUBJECT_ID_1 extra, and any other value falls back to the stored preference.
        int subjectExtra = GuideUtilsKt.getIntExtraOrMinusOne("mode_poi_dialog", getActivity().getIntent());
        if (subjectExtra == 124000) {
            subjectId = GuideUtilsKt.getIntExtraOrMinusOne("SUBJECT_ID_1", getActivity().getIntent());
        } else {
            // The subject the host activity stored under its title key (as its loadState reads it).
            subjectId = UserPrefs.getInstance(getContext()).getInt(0, ((TitledItem) getActivity()).getTitleKey());
        }
    }

    @Override
    public final void initPoiViews() {
        unselectedColor = ColorCompat.getColor(getContext(), R.color.gh_subject_un_selected_center);
    }

    @Override
    public final void enableMyLocation() {
        ((SKMapSurfaceViewIMap) mapView).setEnableMyLocation(true);
        ((SKMapSurfaceViewIMap) mapView).onResume();
        // refreshMap runs one second later on a Handler of the calling thread, while onMapResumed
        // runs at once without waiting for it.
        new Handler().postDelayed(this::refreshMap, 1000L);
        onMapResumed();
    }

    @Override
    public final void initManagers() {
        // The parent's managers are set up first; the helper is then built with a SwitchObserver
        // bound to this fragment with code 12.
        super.initManagers();
        locationHelper = new e_2(new SwitchObserver(this, 12), getActivity());
    }

    @Override
    public final boolean isSearchFragment() {
        return true;
    }

    @Override
    public final String getScreenName() {
        return "Map-Browser-SK";
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void onAnnotationSelected(SKAnnotation annotation) {
        // Details are loaded for every selection. Only a SelectableAnnotation flagged numbered
        // gets showNumberedMarker with its number, and every other annotation goes to
        // showAnnotationData.
        PointOfInterest poiInfo = PoiQueries.loadPoiDetails(annotation.annotationId, getDateHelper(), false);
        if(annotation instanceof SelectableAnnotation) {
            SelectableAnnotation annotation1 = (SelectableAnnotation) annotation;
            if (annotation1.numbered)
                showNumberedMarker(poiInfo, annotation1.number);
            else showAnnotationData(poiInfo);
        } else showAnnotationData(poiInfo);
        // The id is passed on to SelectableFragment.select only when the host is a
        // BaseGuideBrowserMapActivity.
        if (getActivity() instanceof BaseGuideBrowserMapActivity) SelectableFragment.select(annotation.annotationId, getActivity());
    }

    @Override
    public final void onDestroy() {
        // super runs first, then both task references are dropped; pendingTask5 is cancelled
        // before it is cleared.
        super.onDestroy();
        pendingTask = null;
        AppExecutors.cancel(pendingTask5);
        pendingTask5 = null;

        // The null check lets onDestroy run even when initManagers never did.
        if(locationHelper != null) {
            locationHelper.G();
            locationHelper = null;
        }
    }

    @Override
    public final void onMapRegionChangeEnded(SKCoordinateRegion boundingBox) {
        // No load starts before the map view exists or after the fragment is gone.
        if(mapView != null) {
            if (GuideUtilsKt.isFragmentUnavailable(this))
                return;
            scheduleLoad(false);
        }
    }

    @Override
    public final ArrayList loadPoiData() {
        // 200 only sizes the list's first allocation; it is no cap on the result.
        final ArrayList<SKAnnotation> annotationCluster = new ArrayList<>(200);
        if(mapView != null) {
            List<SKAnnotation> allAnnotations = ((SKMapSurfaceViewIMap) mapView).getAllAnnotations();
            CityBounds mapDef = ((SKMapSurfaceViewIMap) mapView).getCurrentTileDef();

            // Annotations already shown are excluded from the query; those outside the current tile are kept as they are
            String exclude = "";
            for (SKAnnotation annotation : allAnnotations) {
                // One annotation that is not a SelectableAnnotation, or the fragment going away
                // mid-loop, aborts the whole load with null rather than a partial list.
                if (GuideUtilsKt.isFragmentUnavailable(this) || !(annotation instanceof SelectableAnnotation))
                    return null;

                // Numbered or pinned annotations go on the exclude list wherever they lie.
                if (annotation instanceof SelectableAnnotation &&
                        (((SelectableAnnotation) annotation).numbered || ((SelectableAnnotation) annotation).pinned
                        )
                ) {
                    exclude = StringAppender.appendWithSeparator(annotation.annotationId, ",", MiscUtils.newBuilderOf(exclude));
                } else {
                    // Other annotations are excluded when flagged or when inside the current tile.
                    // Only one lying outside the tile is kept in the result, with outsideBounds
                    // set to true.
                    if (((SelectableAnnotation) annotation).excludedFromQuery) {
                        exclude = StringAppender.appendWithSeparator(annotation.annotationId, ",", MiscUtils.newBuilderOf(exclude));
                    } else if (mapDef.containsCoordinate(annotation.location.mapLatitude, annotation.location.mapLongitude)) {
                        exclude = StringAppender.appendWithSeparator(annotation.annotationId, ",", MiscUtils.newBuilderOf(exclude));
                    } else {
                        ((SelectableAnnotation) annotation).outsideBounds = true;
                        annotationCluster.add((SelectableAnnotation) annotation);
                    }
                }
            }

            // Checked again so that a fragment gone during the loop never reaches the database
            // query.
            if (GuideUtilsKt.isFragmentUnavailable(this))
                return null;

            try {
                // The query is limited to subjectId and the current tile, minus the ids gathered
                // above.
                Cursor cursor = PoiQueries.queryPoisInSubjectArea(subjectId, AppUtils.substringBeforeLast(",", exclude), mapDef, TripDatabase.getInstance(getContext()));
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            // Leaving mid-cursor keeps the rows already added, and the finally
                            // block still closes the cursor.
                            if (GuideUtilsKt.isFragmentUnavailable(this))
                                break;

                            // poiId serves twice: it goes with the ZSYMBOL value into the marker
                            // view, and it is also the last, string argument of the annotation.
                            int poiId = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                            SKAnnotation sk = AppUtils.buildAnnotation(
                                    com.bumptech.glide.d_2.getInt("_id", cursor),
                                    com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", cursor),
                                    com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", cursor), false, -1,
                                    ((SKMapSurfaceViewIMap) mapView).getMarkerView(
                                            poiId, ColorCompat.getColor(getContext(), R.color.gh_subject_un_selected_center),
                                            com.bumptech.glide.d_2.getString("ZSYMBOL", cursor)),
                                    String.valueOf(poiId));
                            // In POI-dialog mode only the rows from this query get annotationType
                            // 1; annotations kept from the loop are left unchanged.
                            if (isPoiDialogMode())
                                sk.annotationType = 1;
                            annotationCluster.add(sk);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                // a failed query leaves the annotations gathered so far
            }
        }
        return annotationCluster;
    }

    @Override
    public final void onResultData(ArrayList annotationCluster, boolean redrawMap) {
        // Results that arrive after the fragment is gone are dropped; otherwise the list is queued
        // on the map view wrapped in b1_2 with code 27.
        if (GuideUtilsKt.isFragmentUnavailable(this))
            return;
        ((SKMapSurfaceViewIMap) mapView).queueEvent(new b1_2(this, annotationCluster, 27));
    }

    @Override
    public final void onMapStateChanged(int paddingPx) {
        CityBounds boundingBp = ((SKMapSurfaceViewIMap) mapView).getMapDef();
        // Without a map definition the call neither moves the camera nor loads anything.
        if (boundingBp == null) return;
        // The same padding goes into both arguments, so 24 px gives 24 and 24; the reload is
        // requested after the fit.
        fitBounds(boundingBp.toSKBoundingBox(), paddingPx, paddingPx);
        scheduleLoad(false);
    }
}
