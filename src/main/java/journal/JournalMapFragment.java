/*
 * Shows journal entries on a Google map. loadPoiData gathers the POI markers plus one marker for
 * each valid picture or video row in the trip database, and onResultData places them and keeps a
 * bounds builder, or centres the camera on the city when the list is empty. releaseData sets up
 * the custom info window adapter, starts a background ScreenTask and posts a delayed
 * DispatchRunnable. onMapStateChanged refits the camera only after markers have set boundsBuilder.
 * Each marker's snippet packs comma-separated fields that MarkerInfoAdapter splits apart again.
 */
package journal;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.concurrent.AppExecutors;
import app.geo.CityBounds;
import app.guide.loader.ScreenTask;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.journal.stats.JournalStatsFragment;
import app.map.marker2.MarkerMapUtils;
import app.map.marker2.PoiMapFragment;
import app.map.ui.MapViewUtils;
import app.model2.TripGuideItem;
import app.poi3.JournalQueries;
import app.refresh2.DispatchRunnable;
import app.util2.AppUtils;
import app.util2.FontCache;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velbevik.map.google.GoogleMtripMap;

import timeutil.TimeUtils;

import geo.GeoPoint;

import java.util.ArrayList;

public class JournalMapFragment extends JournalStatsFragment {

    public TextView pictureCountView;
    public TextView placeCountView;

    public LatLngBounds.Builder boundsBuilder;
    public boolean singleMarker;

    @Override
    public final int getLayoutId() {
        return R.layout.map_view_google;
    }

    @Override
    public final boolean onKeyEvent(int event, boolean longPress) {
        // Returns true for any key and either long-press flag.
        return true;

    }

    @Override
    public final void initMapView(View rootView) {
        super.initMapView(rootView);

        // Each count view is stored both in the inherited firstCountView or secondCountView field
        // and in this class's own field, which onDestroy clears.
        firstCountView = placeCountView = (TextView) rootView.findViewById(R.id.numberOfPlaceTV);
        placeCountView.setVisibility(View.GONE);

        View visitIV = rootView.findViewById(R.id.visitIV);
        visitIV.setVisibility(View.GONE);


        secondCountView = pictureCountView = (TextView) rootView.findViewById(R.id.numberOfPictureTV);

        View bannerJournal = rootView.findViewById(R.id.topBannerJournalLL);
        bannerJournal.setVisibility(View.VISIBLE);

    }

    @Override
    public final boolean usesClustering() {
        return false;
    }

    @Override
    public final void onInitView() {
        // The cast requires the map view to be a GoogleMtripMap; when there is no map view,
        // nothing is initialised.
        if (mapView != null)
            ((GoogleMtripMap) mapView).initMap();
    }

    @Override
    public final void releaseData() {
        super.releaseData();
        if (mapView != null) {
            GoogleMap map = ((GoogleMtripMap) mapView).nativeMap;
            if (map != null) {

                // This runs only once the native GoogleMap exists; the adapter keeps this fragment
                // so that it can inflate balloons and load thumbnails.
                map.setInfoWindowAdapter(new MarkerInfoAdapter(this));
                AppExecutors.runBackground(new ScreenTask(this, 24));

                Handler handler = new Handler();
                // new Handler() binds to the calling thread's looper, so the runnable runs on that
                // thread one second later.
                handler.postDelayed(new DispatchRunnable(this, 18), 1000);
            }
        }
    }

    @Override
    public final ArrayList<MarkerOptions> loadPoiData() {
        // Returning null makes onResultData show nothing at all, not even the city fallback.
        if (GuideUtilsKt.isFragmentUnavailable(this))
            return null;

        ArrayList<MarkerOptions> markers = new ArrayList<>();

        TripDatabase database = getDateHelper();
        addPoiMarkers(markers, database);

        ArrayList<TripGuideItem> pictures = new ArrayList<>();
        // Try-with-resources closes the cursor, and a null cursor yields no rows; any failure
        // while querying or reading is swallowed, which keeps the entries read so far.
        try (Cursor cursor = JournalQueries.queryPicturesAndVideos(database)) {
            while (cursor != null && cursor.moveToNext()) {
                TripGuideItem item = JournalQueries.readEntry(cursor, database.appContext);
                pictures.add(item);
            }
        } catch (Throwable error) {
            //ignore
        }

        for (TripGuideItem entry : pictures) {
            // The icon is built for every entry, including entries that isValid then skips.
            BitmapDescriptor pictureIcon = getMarkerIcon(entry.sourceId, entry.revision, entry.comment);
            if (entry.isValid()) {
                // Snippet field order: uid, the literal 4.0, sourceId, revision, comment,
                // subjectId, localKey, itemCount, videoPath. MarkerInfoAdapter reads index 1 as
                // the rating, 2 as the id, 3 as a colour, 4 as icon text and 6 as the thumbnail
                // path.
                MarkerOptions option = new MarkerOptions()
                        .position(entry.toLatLng())
                        .icon(pictureIcon)
                        .snippet(entry.uid + ",4.0," + entry.sourceId + "," + entry.revision + "," + entry.comment + "," + entry.subjectId + "," + entry.localKey + "," + entry.itemCount + "," + entry.videoPath)
                        .title(entry.slug)
                        .infoWindowAnchor(0.5f, 1.0f);
                markers.add(option);
            }
        }
        return markers;
    }

    @Override
    public final void onResultData(ArrayList<MarkerOptions> markers, boolean instance) {
        if (markers == null) {
          // nothing to show

        } else if (!markers.isEmpty()) {
            // With exactly one marker, singleMarker is true; it is passed both when the markers
            // are added and later to fitBuilder.
            singleMarker = markers.size() == 1;
            boundsBuilder = MarkerMapUtils.addMarkersWithBounds(markers, true, singleMarker, ((GoogleMtripMap) mapView));

        } else {
            // no markers: center the map on the city

            CityBounds cityBounds = TimeUtils.findCityBounds(getDateHelper());
            // If the city bounds or their centre are missing, the camera stays where it is.
            if (cityBounds != null) {
                GeoPoint cityCenter = cityBounds.center();
                if (cityCenter != null) {
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(cityCenter.toLatLng(), cityBounds.minZoom);
                    ((GoogleMtripMap) mapView).nativeMap.animateCamera(update);
                }
            }
        }
    }

    @Override
    public final void onLoadError() {
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        marker.setInfoWindowAnchor(0.5f, 1.0f);
        // Moves the info window anchor to the bottom centre of the icon; returning false lets the
        // map carry out its default click behaviour.
        return false;
    }

    @Override
    public final void onMapStateChanged(int stateAction) {
        // Before onResultData has placed markers there is nothing to fit.
        if (boundsBuilder == null)
            return;

        MarkerMapUtils.fitBuilder(singleMarker, boundsBuilder, (GoogleMtripMap) mapView);
    }

    @Override
    public final GoogleMap.InfoWindowAdapter getInfoWindowAdapter() {
        throw null;
    }

    @Override
    public final Bitmap createIconBitmap(int pictureId, int pictureCount, String category) {

        // For example, pictureId 5 counts as a POI and gets no font, while 0 or 900002 gets the
        // font from FontCache.
        boolean isPoi = (pictureId >= 1 && pictureId != 900002);

        return PoiMapFragment.bitmapFromDrawable(MapViewUtils.createSmallMarkerBitmap(pictureCount, category,
                isPoi ? null : FontCache.getMtripFont(getContext()), getContext()));

    }

    @Override
    public final boolean isSearchFragment() {
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        pictureCountView = null;
        placeCountView = null;
    }

    @Override
    public final String getScreenName() {

        return "Map-Journal-G";
    }
}
