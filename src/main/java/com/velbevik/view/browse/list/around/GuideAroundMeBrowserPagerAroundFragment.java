/*
 * Lists subjects found around a location that is passed in the arguments. getPois first counts
 * guide POIs at that location. Only if there is at least one does it query the subjects there and
 * turn each row into a SubjectItem carrying its symbol, colour, category count and subject id.
 * createPoiItem turns one item into a NearbyGuideFragment whose arguments carry those values, and
 * refreshList opens the map in a fixed route mode. A null location reaches both queries as a null
 * GeoPoint.
 */
package com.velbevik.view.browse.list.around;

import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;
import app.util2.TimeConstants;

import location.GeoPoint;

import app.guides.NavigationHelper;

import java.util.ArrayList;

import app.poi3.SubjectItem;

import model.RouteType;

import poi.nearby.PoiNearbyFragment;

import app.guide.store.TripDatabase;

import app.guide.browser.BaseGuideListFragment;
import app.guide.browser.NearbyGuideFragment;

import app.compat.ColorCompat;

import app.bundle.BundleUtils;

import utils.AppUtilsKt;

public class GuideAroundMeBrowserPagerAroundFragment extends PoiNearbyFragment {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // location is inherited from the base class, and both queries in getPois read it.
        location = (Location) BundleUtils.getParcelableCompat(getArguments(), "LOCATION_KEY", Location.class);
    }

    @Override
    public final ArrayList getPois() {
        boolean hasGuidesAroundMe;
        ArrayList pois = new ArrayList();
        try {
            // Only the row count matters here, and the cursor is closed right after. Any exception
            // from the query or the count leaves hasGuidesAroundMe false.
            Cursor guidesAtLocation = AppUtilsKt.queryGuidePois(3, -1, -1, -1, location != null ? new GeoPoint(location) : null, TripDatabase.getInstance(getContext()));
            if (guidesAtLocation != null) {
                try {
                    hasGuidesAroundMe = guidesAtLocation.getCount() > 0;
                } catch (Throwable throwable) {
                    // On failure the cursor is still closed, and any failure from close is
                    // attached as suppressed before rethrowing, which mirrors try-with-resources.
                    try {
                        guidesAtLocation.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }
                guidesAtLocation.close();
            } else {
                hasGuidesAroundMe = false;
            }
        } catch (Exception e) {
            hasGuidesAroundMe = false;
        }

        // When no guides are found around the location, the subject query is skipped and an empty
        // list is returned.
        if (hasGuidesAroundMe) {
            try {
                Cursor subjectsAtLocation = SubjectItem.querySubjectsAtLocation(location != null ? new GeoPoint(location) : null, getDateHelper());
                if (subjectsAtLocation != null) {
                    try {
                        if (subjectsAtLocation.getCount() > 0) {
                            while (subjectsAtLocation.moveToNext()) {
                                try {
                                    SubjectItem subjectAtLoc = new SubjectItem();
                                    String mainColor = com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", subjectsAtLocation);
                                    String symbol = com.bumptech.glide.d_2.getString("ZSYMBOL", subjectsAtLocation);
                                    int id = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", subjectsAtLocation);
                                    // A blank colour string falls back to the ultra-light grey
                                    // resource. Otherwise the string is parsed, with 0 passed as
                                    // the fallback value.
                                    int mainColorInt = AppUtils.isBlank(mainColor) ?
                                            ColorCompat.getColor(getContext(), R.color.ultraLightGreyColor)
                                            : AppUtils.parseColorOr(0, mainColor);
                                    // A null symbol is replaced by TimeConstants.separator, and
                                    // the colour int is stored in the sortable field.
                                    subjectAtLoc.symbol = AppUtils.nonNullOr(symbol, TimeConstants.separator);
                                    subjectAtLoc.sortable = mainColorInt;
                                    subjectAtLoc.categoryCount = com.bumptech.glide.d_2.getInt("ZCATEGORY_COUNT", subjectsAtLocation);
                                    subjectAtLoc.subjectId = id;
                                    // A row that throws while it is being read is skipped, and the
                                    // loop continues with the next row.
                                    pois.add(subjectAtLoc);
                                } catch (Exception ignored) { }
                            }
                        }
                    } catch (Throwable throwable) {
                        try {
                            subjectsAtLocation.close();
                        } catch (Throwable throwable2) {
                            throwable.addSuppressed(throwable2);
                        }
                        throw throwable;
                    }
                    subjectsAtLocation.close();
                }
            } catch (Throwable throwable) {
            }
        }

        // Any failure in the subject query is swallowed, so rows added before the failure stay in
        // the list.
        return pois;
    }

    @Override
    public final void refreshList() {
        // Opens the map in a fixed route mode instead of reloading the list.
        NavigationHelper.openMap(RouteType.LOCATE_POI_FROM_POI_DETAIL_NEAR_BY_AROUND_ME, true, getActivity());
    }

    @Override
    public final BaseGuideListFragment createPoiItem(SubjectItem model) {
        // The subject id here was read from the ZSUBJECT_ZIDMTRIP column in getPois. It is passed
        // on with the symbol and category count under fixed argument keys.
        int subjectId = model.subjectId;
        String symbol = model.symbol;
        int categoryCount = model.categoryCount;
        NearbyGuideFragment fragment = new NearbyGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KY_CURRENT_SUBJECT", subjectId);
        bundle.putString("SUBJECT_SYMBOL", symbol);
        bundle.putInt("ZCATEGORY_COUNT", categoryCount);
        fragment.setArguments(bundle);
        return fragment;
    }
}
