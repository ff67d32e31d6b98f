/*
 * Runs one of three POI actions, chosen by mode, each as a background check followed by UI work.
 * Mode 0 works out whether the POI lies inside the trip's city bounds. It then either hands the
 * POI to the Explorer map through an activity view model or opens a full-screen locate dialog.
 * Mode 1 checks whether the trip has an accommodation and opens a route dialog. Any other mode
 * checks for pictures and opens the photo dialog; mode 2 also shows a waiting dialog beforehand,
 * which is dismissed afterwards.
 */
package app.guide.utils;



import app.dialogs3.ActionDialogFragment;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.viewmodel.base.SourceViewModel;
import app.guide.poi.PoiDetailFragment;
import net.Connectivity;
import app.geo.CityBounds;
import ui.locate.LocatePositionMapFragment;
import model.RouteType;
import map.marker.MapMarker;
import app.viewmodel5.EmptyViewModelFactory;
import app.background.task.PoiPhotoDialog;
import app.poi3.GuideQueries;
import app.poi3.PictureRecord;
import app.poi3.Poi;
import app.poi3.Trip;
import progress.WaitingDialogFragment;
import route.RouteDialog;
import app.guide.store.TripDatabase;
import trips.TimeUtils;
import app.ui.BaseTask;
import app.util2.AppSettings;
import util.AppUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.view.map.explorer.ExplorerMapActivity;

public final class PoiDialogTask extends BaseTask {

    public final int mode;
    /**
     * Holds a Poi, not a fragment; its primaryKey, tripId, shareId and localId feed the queries
     * and dialogs.
     */
    public final Poi fragment;
    public final PoiDetailFragment host;

    public PoiDialogTask(PoiDetailFragment host, Poi fragment, int mode) {
        this.mode = mode;
        this.host = host;
        this.fragment = fragment;
    }

    /**
     * Always mode 0, the locate-on-map flow.
     */
    public PoiDialogTask(Poi poi, PoiDetailFragment host) {
        this.mode = 0;
        this.fragment = poi;
        this.host = host;
    }

    @Override
    public final Object doInBackground() {

        switch (mode) {
            case 0:
                var zSubType = fragment.subjectType;
                var context = host.getContext();
                var db = TripDatabase.getInstance(context);
                // A selected guide SKU equal to ghost_city, in any case, counts as inside the
                // range without any bounds check.
                var isGhostCity = "ghost_city"
                        .equalsIgnoreCase(GuideQueries.getSelectedGuideSku(db));

                boolean isInsideTripGeoRange;
                if (isGhostCity) {
                    isInsideTripGeoRange = true;
                } else {
                    // Missing bounds count as outside the range.
                    CityBounds bounds = timeutil.TimeUtils.getCityBounds(db);
                    isInsideTripGeoRange = bounds != null && bounds.contains(fragment);
                }

                var compatibility = AppSettings.isAppCompatible(host.getContext());
                // onPostExecute reads these by index: 0 is in-range, 1 is hand-off to the Explorer
                // map (needs in-range, an ExplorerMapActivity host and compatibility), 2 is
                // compatibility.
                return new Boolean[]{
                        isInsideTripGeoRange,
                        isInsideTripGeoRange && host.getActivity() instanceof ExplorerMapActivity && compatibility,
                        compatibility
                };

            case 1:
                var context2 = host.getContext();
                var pId = Trip.getFirstAccommodationPoiId(TripDatabase.getInstance(context2));
                // Only a positive id counts as an accommodation, so 0 or a negative id gives
                // false.
                return pId > 0;
            default:
                var context3 = host.getContext();
                var db2 = TripDatabase.getInstance(context3);
                return PictureRecord.hasPictures(fragment.primaryKey,
                        fragment.tripId, fragment.shareId, fragment.localId, db2);
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        switch (mode) {
            case 0: {
                var list = (Boolean[]) o;
                var context = host;
                // A null array means no flags were produced, so nothing is opened.
                if (GuideUtilsKt.isFragmentUnavailable(context) || list == null) {
                    return;
                }
                var fromMap = list[1];
                if (fromMap) {
                    SourceViewModel model = (EmptyViewModelFactory) GuideUtilsKt.obtainActivityViewModel(
                            EmptyViewModelFactory.class, context.getActivity());
                    // The POI goes into a marker set on the activity-scoped view model, so any
                    // screen that observes that model in the same activity receives it.
                    var coordinate = new MapMarker(10);
                    coordinate.coordinate = fragment;
                    coordinate.index = 30;
                    model.setSourceItem(coordinate);
                    // Close the enclosing dialog instead of opening the map dialog
                    if (context.getParentFragment() != null
                            && context.getParentFragment().getParentFragment() instanceof DialogFragment) {
                        ((DialogFragment) context.getParentFragment().getParentFragment()).dismiss();
                        return;
                    }
                }
                // Reached when fromMap is false, or when it is true but the grandparent is not a
                // DialogFragment; in that case the marker is set and the locate dialog still
                // opens.
                int poiId = fragment.primaryKey;
                RouteType mapMode = RouteType.LOCATE_POI;
                // Example: flags {true,false,false} give false without checking connectivity,
                // while {false,false,false} on a device that is online give true.
                boolean forceOnline = list[2]
                        || (!list[0] && Connectivity.isOnline(GuideUtilsKt.contextOf(context)));
                FragmentManager supportFragmentManager = context.getActivity().getSupportFragmentManager();
                // The class's toString is the tag for both this removal call and show below, so
                // the two must stay identical.
                ActionDialogFragment.removeFragmentByTag(supportFragmentManager, LocatePositionMapFragment.class.toString());
                var dialog = new LocatePositionMapFragment();
                dialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
                Bundle bundle = new Bundle();
                bundle.putInt("ID_POI_KEY", poiId);
                bundle.putInt("ID_PICTURE", -1);
                bundle.putInt("com.velbevik.map.mode", mapMode.id);
                bundle.putBoolean("is_picture", false);
                bundle.putBoolean("forceOnline", forceOnline);
                dialog.setArguments(bundle);
                dialog.show(supportFragmentManager, LocatePositionMapFragment.class.toString());
                return;
            }
            case 1:
                var result = (Boolean) o;
                var target = host;
                if (GuideUtilsKt.isFragmentUnavailable(target)) {
                    return; // There is no more activity :(
                }
                // The accommodation result from the background check becomes RouteDialog's boolean
                // argument.
                var acco = AppUtils.parseBooleanSafe(result);
                RouteDialog.show(543, fragment.primaryKey, -1, -500.0, -500.0,
                        null, acco, false, target.getChildFragmentManager(), target.getActivity());
                break;
            default:
                var result2 = (Boolean) o;
                var target2 = host;
                if (!GuideUtilsKt.isFragmentUnavailable(target2)) {

                    if (AppUtils.parseBooleanSafe(result2)) {
                        PoiPhotoDialog.showDialog(fragment.primaryKey,
                                fragment.tripId > 0, true, true, true,
                                target2.getChildFragmentManager());
                    }
                    // Runs whether or not pictures were found, but only while the fragment is
                    // available; in mode 2 it closes the dialog that onPreExecute opened.
                    WaitingDialogFragment.dismissIfShown(target2);
                }
                break;
        }
    }

    @Override
    public void onPreExecute() {
        // Only mode 2 shows the waiting dialog before the picture check runs.
        if (mode == 2) {
            WaitingDialogFragment.showForCode(56500, host);
        }
    }
}
