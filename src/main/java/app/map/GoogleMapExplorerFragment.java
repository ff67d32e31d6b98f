/*
 * Map fragment that collects markers for points of interest from two sources and gives the list to
 * a cluster manager. loadPoiData first builds markers from pois filtered to the map's bounding
 * box, then adds markers for rows of a map-poi cursor whose id was not already used, following the
 * favorites-only preference. The map-ready and map-failed callbacks both schedule the same load.
 * releaseData installs a MarkerInfoWindowAdapter on the underlying map, which then builds the
 * window shown for a marker.
 */
package app.map;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velbevik.map.google.GoogleMtripMap;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.poi3.Poi;

import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.map.marker2.PoiMapFragment;
import app.map.marker2.MarkerMapUtils;
import app.map.ui.MapViewUtils;
import app.marker.MarkerInfo;
import app.locale.UserPrefs;
import app.cosmos.util.AppUtils2;
import geo.GeoPoint;

public class GoogleMapExplorerFragment extends PoiMapFragment<ArrayList<MarkerInfo>>
{
    @Override
    public final void onInitView()
    {
        // Setup runs only when a map exists.
        if (map != null)
            ((GoogleMtripMap) map).setupMap();
    }

    @Override
    public final void onResultData(final ArrayList<MarkerInfo> dataList, boolean isRelease)
    {
        // A null list or a missing cluster manager means nothing is passed on.
        if (dataList != null && clusterManager != null)
            clusterManager.setItems(dataList);
    }

    @Override
    public final GoogleMap.InfoWindowAdapter getInfoWindowAdapter()
    {
        // the adapter is installed directly on the map in releaseData()
        throw null;
    }

    @Override
    public final void onMapDefReady(GeoPoint locationOnMap)
    {
        scheduleLoad(false);
    }

    @Override
    public final void onMapDefFailed(boolean show)
    {
        // A failed map definition still schedules the same load as a ready one.
        scheduleLoad(false);
    }

    @Override
    public final boolean usesClustering()
    {
        return false;
    }

    @Override
    public final Bitmap createIconBitmap(int anchor_, int mainColor, String symbol)
    {
        // The anchor argument is not used; the icon is built the same way as the markers in
        // loadPoiData.
        Drawable bg = MapViewUtils.createSmallMarkerBitmap(mainColor, symbol, null, getContext());
        return bitmapFromDrawable(bg);
    }

    @Override
    public final void onLoadError()
    {
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.map_view_google_with_gps_and_balloon;
    }

    @Override
    public final Object loadPoiData()
    {
        // An unavailable fragment yields null instead of a list.
        if (GuideUtilsKt.isFragmentUnavailable(this))
            return null;

        final ArrayList<MarkerInfo> data = new ArrayList<>();
        final TripDatabase database = getDatabase();
        List<Integer> existingPoiIds = null;
        try
        {
            final List<Integer> poiIds = new ArrayList<>();
            // Both flags are false and the map's current bounding box selects the pois; each one
            // then gets a small marker icon from its colour and symbol.
            List<Poi> pois = Poi.listFiltered(false, false,
                ((GoogleMtripMap) map).boundingBox, database);
            for (Poi poi : pois)
            {
                final Drawable bg = MapViewUtils.createSmallMarkerBitmap(
                    poi.mainColor, poi.symbol, null, getContext()
                );
                final Bitmap iconBitmap = bitmapFromDrawable(bg);
                final BitmapDescriptor poiBmpDescriptor =
                    BitmapDescriptorFactory.fromBitmap(iconBitmap);
                final MarkerOptions markerOptions =
                    poi.basicMarkerOptions(poiBmpDescriptor);

                data.add(new MarkerInfo(markerOptions));
                // Each added poi's key is recorded so the cursor pass can skip it.
                poiIds.add(poi.primaryKey);
            }
            // the ids only filter the cursor rows when every poi above was added
            existingPoiIds = poiIds;
        } catch (Exception e)
        {
        }

        final boolean showFavoritesOnly = UserPrefs.getInstance(getContext()).getBoolean("SHOW_FAVORITE", false);
        // The cursor is closed by try-with-resources, and a null cursor adds nothing.
        try (final Cursor poiCursor = AppUtils2.queryMapPois(showFavoritesOnly, database))
        {
            while (poiCursor != null && poiCursor.moveToNext())
            {
                // A row with _id 12 is skipped when poi 12 was added above; with no id list, every
                // row is added.
                if (existingPoiIds == null || ! existingPoiIds.contains(com.bumptech.glide.d_2.getInt("_id", poiCursor)))
                {
                    final int categoryId = com.bumptech.glide.d_2.getInt("ZA_ZCATEGORY_ZIDMTRIP", poiCursor);
                    // An unparseable colour string gives 0.
                    final int mainColor = AppUtils.parseColorOr(0,
                        com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", poiCursor));
                    final String symbolUrl = com.bumptech.glide.d_2.getString("ZSYMBOL", poiCursor);

                    BitmapDescriptor markerIcon = getMarkerIcon(
                        categoryId, mainColor, symbolUrl);

                    final MarkerOptions markerOptions =
                        MarkerMapUtils.markerFromCursor(poiCursor, markerIcon);

                    data.add(new MarkerInfo(markerOptions));
                }
            }
        } catch (Throwable ignored)
        {

        }

        return data;
    }

    @Override
    public final void releaseData()
    {
        super.releaseData();
        // The adapter is set only when both the map and its underlying map object exist.
        if (map != null && ((GoogleMtripMap) map).googleMap != null)
        {
            ((GoogleMtripMap) map).googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this));
        }
    }

    @Override
    public final String getScreenName()
    {
        return "Map-Explorer-G";
    }
}
