/*
 * Builds the marker list for a journal map screen and keeps the camera fitted to it. loadPoiData
 * first keeps the existing annotations that lie outside the current tile and records the
 * SQL-quoted labels of every annotation it walks. It then queries the journal entries not in that
 * list and turns each one with a comment and a valid coordinate into a new annotation.
 * onResultData queues the finished list on the map view through MapUpdateTask. The box fitted in
 * loadPoiData is stored and re-applied in onMapStateChanged, and onAnnotationSelected fills one of
 * the two balloons inflated in initMapView.
 */
package journal;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKBoundingBox;
import com.zentatec.ngx.map.SKMapSurfaceView;

import app.util2.FontCache;
import util.AppUtils;

import app.events.ImageLoader;

import app.dispatch.TaskHolder;
import app.locale.UserPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.poi3.JournalQueries;
import app.poi3.SelectableAnnotation;
import app.poi3.PointOfInterest;
import app.model2.TripGuideItem;
import app.geo.CityBounds;
import app.journal.stats.JournalStatsHeaderFragment;
import app.guide.store.TripDatabase;
import app.concurrent.AppExecutors;
import app.guide.loader.ScreenTask;
import app.listener.ClickAction;
import app.travel.helpers.TripHelpers;
import app.map.ui.MapViewUtils;
import repository.PoiRepository;
import lifecycle.FragmentChecks;

public class MapJournalFragment extends JournalStatsHeaderFragment {

    public View balloonNoArrowView;
    public View pictureBalloonView;
    public TextView pictureCountView;
    public TextView placeCountView;
    public ImageView pictureImageView;
    public SKBoundingBox boundingBox;
    /** True until the map has been centred on the first loaded entries. */
    public boolean needsCenter = true;

    @Override
    public final String getScreenName() {
        return "Map-Journal-SK";
    }

    @Override
    public final boolean isSearchFragment() {
        return true;
    }

    /**
     * Returns null, not a partial list, whenever the fragment becomes unavailable, so callers must
     * accept null; a failure before the database is reached returns what pState already holds.
     */
    @Override
    public final ArrayList<SelectableAnnotation> loadPoiData() {
        // Holds the kept outside-tile annotations followed by the newly built journal markers; 200
        // is only the starting capacity.
        final ArrayList<SelectableAnnotation> pState = new ArrayList<>(200);
        // Grows to a comma-separated list of quoted labels, such as 'a','b', with a trailing comma
        // that is cut off before the query.
        String excludePoiIds = "";
        final TripDatabase db;
        try {
            // commits the pending preference edits
            final TaskHolder preferencesHolder = (TaskHolder) UserPrefs.getInstance(getContext()).preferences;
            if (preferencesHolder.editor == null) {
                preferencesHolder.editor = ((SharedPreferences) preferencesHolder.preferences).edit();
            }
            ((SharedPreferences.Editor) preferencesHolder.editor).apply();
            // The tile bounds are mixed in their inclusiveness: latitude includes the minimum and
            // excludes the maximum, while longitude excludes the minimum and includes the maximum.
            CityBounds mapDef = ((SKMapSurfaceViewIMap) mapView).getCurrentTileDef();
            Objects.toString(mapDef);
            final List<SKAnnotation> mapLayers = ((SKMapSurfaceViewIMap) mapView).getAllAnnotations();
            // Annotations whose ids appear in this list are skipped below and never reach the
            // exclusion string.
            final ArrayList<?> excludePoiList = createMarkers(pState);
            // The availability check is repeated before, during and after the loop so that a
            // detached fragment stops early.
            if (FragmentChecks.isFragmentUnavailable(this)) {
                return null;
            }
            for (final SKAnnotation ann : mapLayers) {
                if (FragmentChecks.isFragmentUnavailable(this)) {
                    return null;
                }
                // A skipped annotation with imageChanged set is flagged outsideShownArea but is
                // not added to pState.
                if (excludePoiList != null && excludePoiList.contains(ann.annotationId)) {
                    if (ann instanceof SelectableAnnotation) {
                        SelectableAnnotation aer = (SelectableAnnotation) ann;
                        if (aer.imageChanged) {
                            aer.outsideShownArea = true;
                        }
                    }
                    continue;
                }
                final SKCoordinate xy = ann.location;
                // Example with latitude bounds 10 to 20 and longitude bounds 30 to 40: latitude 10
                // is inside and latitude 20 is outside; longitude 30 is outside and longitude 40
                // is inside.
                boolean isOutside = !(xy.mapLatitude < mapDef.maxLatitude && xy.mapLatitude >= mapDef.minLatitude
                        && xy.mapLongitude > mapDef.minLongitude && xy.mapLongitude <= mapDef.maxLongitude);
                if (ann instanceof SelectableAnnotation) {
                    SelectableAnnotation boundAnn = (SelectableAnnotation) ann;
                }
                // annotations outside the current tile are marked and kept
                if (isOutside && ann instanceof SelectableAnnotation) {
                    SelectableAnnotation pvAnn = (SelectableAnnotation) ann;
                    pvAnn.outsideShownArea = true;
                    pState.add(pvAnn);
                }
                // Every annotation that reaches this line, inside or outside the tile, is excluded
                // from the query, so entries already on the map are not built twice; doubling
                // quotes keeps the literal valid, so O'Hare becomes 'O''Hare',.
                excludePoiIds += "'" + String.valueOf(ann.annotationView.label).replace("'", "''") + "',";
            }
            if (FragmentChecks.isFragmentUnavailable(this)) {
                return null;
            }
            db = getDateHelper();
        } catch (final Exception ex) {
            return pState;
        }
        // try-with-resources closes the cursor even when reading throws; the loop ends on a null
        // cursor, on the last row, or when the fragment goes away.
        try (Cursor cursor = JournalQueries.queryEntriesExcluding(AppUtils.substringBeforeLast(",", excludePoiIds), db)) {
            while (cursor != null && cursor.moveToNext() && !FragmentChecks.isFragmentUnavailable(this)) {
                TripGuideItem journalItem = JournalQueries.readEntry(cursor, db.appContext);
                final double latitude = journalItem.latitude;
                double longitude = journalItem.longitude;
                String itemId = journalItem.uid;
                final int primaryAssetId = journalItem.sourceId;
                final int subjectId = journalItem.subjectId;
                final int groupIndex = journalItem.subjectId;
                String description = journalItem.comment;
                // Entries with a blank comment get no marker; the comment is also passed to
                // getMarkerView to build the marker view.
                if (AppUtils.isBlank(description)) {
                    continue;
                }
                if (TripHelpers.isValidCoordinate(latitude, longitude)) {
                    // The annotation id is the hash of the entry uid, so two uids with equal
                    // hashes get the same id.
                    pState.add(AppUtils.buildAnnotation(itemId.hashCode(), latitude, longitude, false, -1, ((SKMapSurfaceViewIMap) mapView).getMarkerView(primaryAssetId, subjectId, description), itemId));
                }
            }
            // The fit only happens once the map is ready; the box is kept so onMapStateChanged can
            // apply it again with the same padding values.
            if (mapReady && pState.size() > 0) {
                SKBoundingBox newBoundingBox = CityBounds.boundingBoxOfRoutes(pState);
                boundingBox = newBoundingBox;
                fitBounds(boundingBox, 80, 300);
            }
        } catch (final Exception ex) {
            // the entries read so far are still returned
        }
        if (FragmentChecks.isFragmentUnavailable(this)) {
            return null;
        }
        return pState;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.map_view_sk;
    }

    @Override
    public final void onLoadError() {
    }

    @Override
    public final void onResultData(final ArrayList<SelectableAnnotation> result, final boolean isImage) {
        final ArrayList pState = (ArrayList) result;
        ((SKMapSurfaceViewIMap) mapView).queueEvent(new MapUpdateTask(this, pState, 0));
    }

    @Override
    public final void onInitView() {
    }

    /**
     * After the base class enables location, a ScreenTask is started on the background executor.
     */
    @Override
    public final void enableMyLocation() {
        super.enableMyLocation();
        AppExecutors.runBackground(new ScreenTask(this, 25));
    }

    @Override
    public final void initMapView(final View mapView) {
        mapView.setOnClickListener(new ClickAction(3));
        firstCountView = placeCountView = mapView.findViewById(R.id.numberOfPlaceTV);
        secondCountView = pictureCountView = mapView.findViewById(R.id.numberOfPictureTV);
        placeCountView.setVisibility(View.GONE);
        mapView.findViewById(R.id.visitIV).setVisibility(View.GONE);
        mapView.findViewById(R.id.topBannerJournalLL).setVisibility(View.VISIBLE);
        
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        balloonNoArrowView = inflater.inflate(R.layout.custom_balloon_overlay_osm_no_arrow, null);
        balloonNoArrowView.findViewById(R.id.arrowBalloon1).setVisibility(View.GONE);
        pictureBalloonView = inflater.inflate(R.layout.custom_balloon_overlay_sk_picture, null);
        pictureImageView = pictureBalloonView.findViewById(R.id.pictureIV);

    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void onAnnotationSelected(final SKAnnotation ann) {
        poiAnnotation = ann;
        if (ann == null || mapView == null || FragmentChecks.isFragmentUnavailable(this) || calloutView == null) {
            return;
        }
        final TripDatabase db = getDateHelper();
        TripGuideItem journalEntry = JournalQueries.findByLocalId(ann.annotationView.label, db);
        if (journalEntry != null) {
            if (journalEntry.subjectId == 1 || journalEntry.subjectId == 7) {
                calloutView.setCustomView(pictureBalloonView);
                ImageLoader.loadCached(journalEntry.localKey, true, pictureImageView);
                calloutView.showAtLocation(ann.location, true, (SKMapSurfaceView) mapView);
            } else if (journalEntry.ordinal > 0) {
                calloutView.setCustomView(balloonNoArrowView);
                final PointOfInterest poi = poidb.PoiQueries.loadPoiDetails(journalEntry.ordinal, getDateHelper(), true);
                if (poi != null) {
                    MapViewUtils.bindBalloonItem(poi, FontCache.getSubjectsFont(getContext()), balloonNoArrowView);
                    calloutView.showAtLocation(ann.location, true, (SKMapSurfaceView) mapView);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        poiAnnotation = null;
        balloonNoArrowView = null;
        pictureBalloonView = null;
        pictureCountView = null;
        placeCountView = null;
        pictureImageView = null;
        boundingBox = null;
    }

    @Override
    public final void onMapStateChanged(final int state) {
        if (boundingBox != null) {
            fitBounds(boundingBox, 80, 300);
        } else {
            super.onMapStateChanged(state);
        }
    }
}
