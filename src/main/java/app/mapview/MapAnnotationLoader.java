/*
 * Builds the list of markers to draw for the visible map area and hands it to the map surface.
 * loadPoiData keeps markers already on the map and filters them by the visible tile bounds, by
 * subject ids read from the trip database and by the current selection. It then adds POIs queried
 * from that database. A stored favorites flag switches it to a favorites-only query. In selection
 * mode the current, selected and pending POIs are added last with big markers. onResultData queues
 * the result on the map's event queue, and enableMyLocation turns on the location layer and starts
 * loading.
 */
package app.mapview;

import android.database.Cursor;

import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.map.SKAnnotation;

import app.concurrent.AppExecutors;

import app.guide.store.TripDatabase;

import dispatch.ListDispatchRunnable;

import events.DispatchRunnable;

import app.guide.utils.GuideUtilsKt;

import app.map.offline.BaseMapFragment2;

import app.poi3.Poi;
import app.poi3.PointOfInterest;
import app.poi3.SelectableAnnotation;
import app.poi3.SubjectItem;

import poidb.PoiQueries;

import app.locale.UserPrefs;

import app.geo.CityBounds;

import app.util2.AppSettings;
import util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;

public abstract class MapAnnotationLoader extends BaseMapFragment2<ArrayList<SelectableAnnotation>> {

    @Override
    public void enableMyLocation() {
        ((SKMapSurfaceViewIMap) mapView).setEnableMyLocation(true);
        AppSettings.getInstance(getContext());
        ((SKMapSurfaceViewIMap) mapView).queueEvent(new DispatchRunnable(this, 8));
        startLoading();
    }

    /**
     * Held so that onDestroy can cancel a load that has not finished.
     */
    public Future loadTask;

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppExecutors.cancel(loadTask);
        loadTask = null;
    }

    @Override
    public final void onInitView() {
    }

    @Override
    public ArrayList loadPoiData() {
        // The capacity of 200 is only a starting size. A null return means the fragment became
        // unusable mid-load; any other failure yields whatever was collected so far.
        ArrayList<SelectableAnnotation> anoList = new ArrayList<>(200);
        try {
            CityBounds currentTD = ((SKMapSurfaceViewIMap) mapView).getCurrentTileDef();
            Objects.toString(currentTD);
            TripDatabase guideDB = getDatabase();
            List<SKAnnotation> list = ((SKMapSurfaceViewIMap) mapView).getAllAnnotations();
            // Ids returned here are skipped when walking the map's annotations, but they are still
            // appended to the id string used by the favorites query.
            ArrayList<Integer> mapAnnotationsReducedList = createMarkers(anoList);
            float zoomLevel = ((SKMapSurfaceViewIMap) mapView).getZoomLevel();

            AppSettings.getInstance(getContext());
            boolean selectionMode = isPoiDialogMode();
            // Zoomed out in selection mode: existing markers are kept unfiltered and no POI query is made
            boolean zoomedOutForCurrentMode = selectionMode && zoomLevel < 16;
            // Holds the subject ids from querySubjectsOnMap; markers inside the visible area whose
            // subject is in this list are dropped, and the list also goes to the POI union query.
            ArrayList<Integer> filteredIds = new ArrayList<>();
            // With favorites on, the subject query is skipped and new POIs come only from the
            // favorites query below.
            boolean favoritesOnly = UserPrefs.getInstance(getContext()).getBoolean("SHOW_FAVORITE", false);
            if (!favoritesOnly) {
                Cursor subjectCursor = SubjectItem.querySubjectsOnMap(guideDB);
                try {
                    // Reading stops early if the fragment becomes unusable, keeping the ids read
                    // so far.
                    while (subjectCursor != null && subjectCursor.moveToNext() && !GuideUtilsKt.isFragmentUnavailable(this)) {
                        filteredIds.add(com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", subjectCursor));
                    }
                } catch (Throwable subjectCursorErr) {
                    if (subjectCursor != null) {
                        try {
                            subjectCursor.close();
                        } catch (Throwable subjectCursorErr2) {
                            subjectCursorErr.addSuppressed(subjectCursorErr2);
                        }
                    }
                    throw subjectCursorErr;
                }
                if (subjectCursor != null) {
                    subjectCursor.close();
                }
            }

            String ids = "";
            Iterator<SKAnnotation> annotationIterator = list.iterator();
            while (annotationIterator.hasNext()) {
                SKAnnotation annotation = annotationIterator.next();
                // Markers reported by createMarkers are left out here and appended to ids
                // separately after the loop.
                if (mapAnnotationsReducedList != null && mapAnnotationsReducedList.contains(annotation.annotationId)) {
                    continue;
                }

                double latitude = annotation.location.mapLatitude;
                double longitude = annotation.location.mapLongitude;

                if (annotation instanceof SelectableAnnotation) {
                    SelectableAnnotation marker = (SelectableAnnotation) annotation;
                }

                // The current and selected POIs are skipped so they appear only once, as the big
                // markers added at the end.
                if (selectionMode) {
                    Poi poi = this.poiData;
                    if (poi != null && poi.primaryKey == annotation.annotationId) {
                        continue;
                    }
                    Poi poi2 = this.selectedPoiData;
                    if (poi2 != null && poi2.primaryKey == annotation.annotationId) {
                        continue;
                    }
                }

                if (annotation instanceof SelectableAnnotation) {
                    SelectableAnnotation marker = (SelectableAnnotation) annotation;
                    // A marker inside the visible tile is kept only if its markerColor value is
                    // positive and not in filteredIds; this filter applies when not zoomed out in
                    // selection mode and not in favorites mode. For example, with filteredIds [3],
                    // values 3 and 0 are dropped and 4 is kept. Otherwise every selectable marker
                    // is kept.
                    if (!zoomedOutForCurrentMode && !favoritesOnly && currentTD.containsCoordinate(latitude, longitude)) {
                        int subjectId = marker.markerColor;
                        if (subjectId > 0 && !filteredIds.contains(subjectId)) {
                            marker.shown = true;
                            anoList.add(marker);
                        }
                    } else {
                        marker.shown = true;
                        anoList.add(marker);
                    }
                }

                // Every annotation that passed the skips above is listed, including ones filtered
                // out of anoList; for example, ids 5 and 7 with a reduced list of [9] give
                // "5,7,9,".
                ids = ids + annotation.annotationId + ",";
            }
            if (mapAnnotationsReducedList != null) {
                for (Integer n : mapAnnotationsReducedList) {
                    ids = ids + n + ",";
                }
            }

            if (!favoritesOnly) {
                // No query runs when zoomed out in selection mode, so only the kept markers are
                // shown.
                if (!GuideUtilsKt.isFragmentUnavailable(this) && !zoomedOutForCurrentMode) {
                    Objects.toString(currentTD);
                    // Any exception from the query or the row reads is swallowed by the outer
                    // catch, leaving the markers collected before it.
                    try {
                        Cursor favoritePoisCursor = PoiQueries.queryPoisUnionForSubjects(currentTD, filteredIds, guideDB);
                        try {
                            if (favoritePoisCursor != null) {
                                favoritePoisCursor.getCount();
                            }

                            while (favoritePoisCursor != null && favoritePoisCursor.moveToNext()) {
                                int poiId = com.bumptech.glide.d_2.getInt("_id", favoritePoisCursor);
                                // In selection mode, rows for the current and selected POIs are
                                // skipped because they are added with big markers at the end.
                                if (!selectionMode || ((this.poiData == null || this.poiData.primaryKey != poiId) && (this.selectedPoiData == null || this.selectedPoiData.primaryKey != poiId))) {
                                    double lat = com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", favoritePoisCursor);
                                    double lng = com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", favoritePoisCursor);
                                    int parentId = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", favoritePoisCursor);
                                    // The POI whose balloon is open gets a big marker with no
                                    // label; other rows get a regular marker labelled with their
                                    // subject id.
                                    if (this.poiAnnotation != null && poiId == this.poiAnnotation.annotationId) {
                                        SelectableAnnotation selectedAnnotation = AppUtils.buildAnnotation(poiId, lat, lng, selectionMode, parentId, ((SKMapSurfaceViewIMap) mapView).getBigMarkerView(parentId, AppUtils.parseColorOr(0, com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", favoritePoisCursor)), com.bumptech.glide.d_2.getString("ZSYMBOL", favoritePoisCursor), null), null);
                                        anoList.add(selectedAnnotation);
                                    } else {
                                        SelectableAnnotation anno = AppUtils.buildAnnotation(poiId, lat, lng, selectionMode, parentId, ((SKMapSurfaceViewIMap) mapView).getMarkerView(parentId, AppUtils.parseColorOr(0, com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", favoritePoisCursor)), com.bumptech.glide.d_2.getString("ZSYMBOL", favoritePoisCursor)), parentId + "");
                                        anoList.add(anno);
                                    }
                                }
                            }
                            GuideUtilsKt.isFragmentUnavailable(this);
                        } catch (Throwable poisCursorErr) {
                            try {
                                if (favoritePoisCursor != null) {
                                    favoritePoisCursor.close();
                                }
                            } catch (Throwable poisCursorErr2) {
                                poisCursorErr.addSuppressed(poisCursorErr2);
                            }
                            throw poisCursorErr;
                        }
                        if (favoritePoisCursor != null) {
                            favoritePoisCursor.close();
                        }
                    } catch (Exception ignored) {
                    }
                }
                // The whole result is discarded if the fragment became unusable during the
                // queries.
                if (GuideUtilsKt.isFragmentUnavailable(this)) {
                    return null;
                }
            } else {
                try {
                    // The collected id string is passed through substringBeforeLast with a comma
                    // before favorites in the visible tile are queried.
                    Cursor favoritesCursor = PoiQueries.queryFavoritePoisInArea(AppUtils.substringBeforeLast(",", ids), currentTD, guideDB);

                    try {
                        // Returning here still closes the cursor through the finally block.
                        if (GuideUtilsKt.isFragmentUnavailable(this)) {
                            return null;
                        }

                        while (favoritesCursor != null && favoritesCursor.moveToNext() && !GuideUtilsKt.isFragmentUnavailable(this)) {
                            int subjectId = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", favoritesCursor);
                            // Favorite rows get regular, unlabelled markers with the selection
                            // flag off.
                            anoList.add(AppUtils.buildAnnotation(com.bumptech.glide.d_2.getInt("_id", favoritesCursor), com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", favoritesCursor), com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", favoritesCursor), false, subjectId, ((SKMapSurfaceViewIMap) mapView).getMarkerView(subjectId, AppUtils.parseColorOr(0, com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", favoritesCursor)), com.bumptech.glide.d_2.getString("ZSYMBOL", favoritesCursor)), null));
                        }
                    } finally {
                        if (favoritesCursor != null) {
                            favoritesCursor.close();
                        }
                    }

                } catch (Exception ignored) {

                }
            }

            // These are added last so they get big markers regardless of filters or zoom; each is
            // added only if no equal entry is already in the list.
            if (!GuideUtilsKt.isFragmentUnavailable(this) && selectionMode) {
                Poi poi = this.poiData;
                if (poi != null) {
                    SelectableAnnotation selectedAnnotation = AppUtils.buildAnnotation(poi.primaryKey, poi.mapLatitude, poi.mapLongitude, false, -1, ((SKMapSurfaceViewIMap) mapView).getBigMarkerView(poi.subjectId, poi.mainColor, poi.symbol, null), null);
                    if (!anoList.contains(selectedAnnotation)) {
                        anoList.add(selectedAnnotation);
                    }
                }
                Poi poi2 = this.selectedPoiData;
                if (poi2 != null) {
                    SelectableAnnotation annotation2 = AppUtils.buildAnnotation(poi2.primaryKey, poi2.mapLatitude, poi2.mapLongitude, false, -1, ((SKMapSurfaceViewIMap) mapView).getBigMarkerView(poi2.subjectId, poi2.mainColor, poi2.symbol, null), null);
                    if (!anoList.contains(annotation2)) {
                        anoList.add(annotation2);
                    }
                }
                PointOfInterest pointOfInterest = this.pendingAnnotationData;
                if (pointOfInterest != null) {
                    SelectableAnnotation pendingAnnotation = AppUtils.buildAnnotation(pointOfInterest.databaseId, pointOfInterest.mapLatitude, pointOfInterest.mapLongitude, false, -1, ((SKMapSurfaceViewIMap) mapView).getBigMarkerView(pointOfInterest.sortOrder, pointOfInterest.visits, pointOfInterest.symbol, null), null);
                    if (!anoList.contains(pendingAnnotation)) {
                        anoList.add(pendingAnnotation);
                    }
                }
            }

        } catch (Exception ignored) {
        }
        // Partial results are returned when the catch above swallowed an error.
        return anoList;
    }

    @Override
    public void onResultData(ArrayList<SelectableAnnotation> list, boolean dedicatedThread) {

        // Results that arrive after the fragment became unusable are dropped; otherwise the list
        // is queued on the map's event queue with the constant 15.
        if (GuideUtilsKt.isFragmentUnavailable(this)) {
            return;
        }

        ((SKMapSurfaceViewIMap) mapView).queueEvent(new ListDispatchRunnable(this, list, 15));
    }

}
