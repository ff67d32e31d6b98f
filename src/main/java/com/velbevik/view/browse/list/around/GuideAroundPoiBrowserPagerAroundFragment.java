/*
 * Lists the subjects in the city of one POI whose id arrives in the arguments. onCreate stores the
 * id, onPoiLoaded looks up the POI in the trip database, and getPois then queries subjects for
 * that POI and its city, building one SubjectItem per row. getPois, refreshList and createPoiItem
 * all read the poi field that onPoiLoaded sets. createPoiItem turns an item into a
 * CoordinateGuideFragment carrying the subject, the POI's keys and its map coordinates.
 * refreshList opens ExplorerMapActivity centred on the POI.
 */
package com.velbevik.view.browse.list.around;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;
import com.velbevik.view.map.explorer.ExplorerMapActivity;

import app.util2.AppUtils;
import app.util2.TimeConstants;

import app.guides.NavigationHelper;

import java.util.ArrayList;

import app.poi3.Poi;
import app.poi3.SubjectItem;

import app.compat.ColorCompat;

import app.guide.browser.BaseGuideListFragment;
import app.guide.browser.CoordinateGuideFragment;

import app.guide.store.TripDatabase;

import app.bundle.BundleUtils;

import poi.nearby.PoiNearbyFragment;

public class GuideAroundPoiBrowserPagerAroundFragment extends PoiNearbyFragment {

    public Poi poi;
    /**
     * Taken from the ID_POI_KEY argument; onPoiLoaded uses it to find the POI.
     */
    public int poiId;

    @Override
    public final void onPoiLoaded() {
        // Each call replaces the POI loaded earlier with a fresh lookup.
        this.poi = Poi.findByTrip(poiId, TripDatabase.getInstance(getContext()));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        poiId = BundleUtils.getIntArgument(getArguments(), "ID_POI_KEY");
    }

    @Override
    public final ArrayList getPois() {
        ArrayList models = new ArrayList();
        try {
            // While poi is null, this dereference throws, the outer catch swallows the error and
            // an empty list is returned.
            Cursor cursor = SubjectItem.querySubjectsInCity(poi, poi.primaryKey, poi.cityId2, getDateHelper());
            if (cursor != null) {
                try {
                    // Unlike the around-me list, there is no guide-count check first, so every row
                    // of the subject cursor is read.
                    while (cursor.moveToNext()) {
                        try {
                            SubjectItem subjectAtLoc = new SubjectItem();
                            String mainColor = com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", cursor);
                            String symbol = com.bumptech.glide.d_2.getString("ZSYMBOL", cursor);
                            // A blank colour falls back to the ultra-light grey resource; a
                            // non-blank string is parsed with 0 as the fallback value.
                            int mainColorInt = AppUtils.isBlank(mainColor) ?
                                    ColorCompat.getColor(getContext(), R.color.ultraLightGreyColor)
                                    : AppUtils.parseColorOr(0, mainColor);
                            subjectAtLoc.symbol = AppUtils.nonNullOr(symbol, TimeConstants.separator);
                            subjectAtLoc.sortable = mainColorInt;
                            subjectAtLoc.categoryCount = com.bumptech.glide.d_2.getInt("ZCATEGORY_COUNT", cursor);
                            subjectAtLoc.subjectId = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                            models.add(subjectAtLoc);
                        } catch (Exception ignored) { }
                    }
                } catch (Throwable throwable) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }
                cursor.close();
            }
        } catch (Throwable throwable) {
        }
        // Holds each row read before any failure; the list is empty when the query failed or
        // matched nothing.
        return models;
    }

    @Override
    public final void refreshList() {
        Poi poi = this.poi;
        // With no POI loaded there is no centre for the map, so nothing is launched.
        if (poi != null) {
            double lat = poi.mapLatitude;
            double lon = poi.mapLongitude;
            final FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, ExplorerMapActivity.class);
            // The map is centred on the POI's map coordinates, not on any list item.
            intent.putExtra("center_latitude_key", lat);
            intent.putExtra("center_longitude_key", lon);
            NavigationHelper.launchIntent(activity, intent, true);
        }
    }

    @Override
    public final BaseGuideListFragment createPoiItem(SubjectItem model) {
        int subjectId = model.subjectId;
        Poi poi = this.poi;
        // The POI's primaryKey, tripId and cityId2 go into the new fragment under the near-by,
        // M-POI and city keys, next to the subject values.
        int primaryKey = poi.primaryKey;
        int tripId = poi.tripId;
        int cityId = poi.cityId2;
        String symbol = model.symbol;
        int categoryCount = model.categoryCount;
        CoordinateGuideFragment fragment = new CoordinateGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KY_CURRENT_SUBJECT", subjectId);
        bundle.putInt("ID_POI_KEY_NEAR_BY", primaryKey);
        bundle.putInt("ID_M_POI_KEY", tripId);
        bundle.putInt("ID_CITY_POI_KEY_NEAR_BY", cityId);
        bundle.putString("SUBJECT_SYMBOL", symbol);
        bundle.putInt("ZCATEGORY_COUNT", categoryCount);
        if (poi != null) {
            // The POI's map coordinates are added under the two coordinate keys, alongside the
            // ids.
            bundle.putDouble("com.velbevik.osm.views.latitude", poi.mapLatitude);
            bundle.putDouble("com.velbevik.osm.views.longitude", poi.mapLongitude);
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
