/*
 * Background work for AddPoiDialog, chosen by mode. Mode 0 deletes the dialog's place from
 * TripDatabase along with its cached picture, then posts a ready, collapsed ToggleState and
 * dismisses the dialog. Any other mode loads city bounds from the settings and opens
 * LocateMapActivity in MODIFY_A_PLACE mode. The map is centred on the dialog's coordinates, or on
 * the city centre when they are unset. Both post-execute branches do nothing if the fragment is no
 * longer available.
 */
package add.poi;

import android.content.Intent;
import android.os.Bundle;

import app.ui.BaseTask;

import app.cosmos.util.AppUtils2;

import app.guide.store.TripDatabase;

import app.viewmodel.base.SourceViewModel;

import viewmodel2.ModelRetainer;

import app.state3.ToggleState;

import time.TimeUtils;

import app.geo.CityBounds;

import app.guide.utils.GuideUtilsKt;

import app.location.work.TravelUtils;

import app.pending.ActivityResultLauncher;

import poi.MapMode;

import app.poi3.Poi;

import com.velbevik.view.map.locate.LocateMapActivity;
import com.zentatec.ngx.SKCoordinate;

public final class AddPoiTask extends BaseTask {
    public final int mode;
    public final AddPoiDialog dialog;

    public AddPoiTask(AddPoiDialog dialogVar, int modeVar) {
        this.mode = modeVar;
        this.dialog = dialogVar;
    }

    @Override
    public Object doInBackground() {
        switch(mode) {
            case 0:
            AddPoiDialog dialogVar = dialog;
            // The place is dereferenced without a null check, so mode 0 needs a loaded POI.
            Poi poiVar = dialogVar.place;
            TripDatabase.deletePoi(poiVar, dialogVar.getSettings());
            // The cached picture is deleted only if the file exists.
            if (AppUtils2.fileExists(dialogVar.getContext(), poiVar.pictureName)) {
                AppUtils2.deleteCachedImage(dialogVar.getContext(), poiVar.pictureName);
            }
            return null;
            default:
            // onPostExecute expects this value to be a CityBounds or null.
            return TimeUtils.fromSettings(dialog.getSettings());
        }
    }

    @Override
    public void onPostExecute(Object value) {
        switch(mode) {
            case 0:
            AddPoiDialog dialogVar = dialog;
            if (!GuideUtilsKt.isFragmentUnavailable(dialogVar)) {
                int i = dialogVar.place.primaryKey;
                SourceViewModel viewModel = (ModelRetainer) GuideUtilsKt.obtainActivityViewModel(ModelRetainer.class, dialogVar.getActivity());
                // Publishes the primary key, ready and collapsed, on the activity-scoped ModelRetainer,
                // then closes the dialog.
                ToggleState state = new ToggleState(i);
                state.ready = true;
                state.expanded = false;
                viewModel.setSourceItem(state);
                dialogVar.dismiss();
            }
            return;
            default:
            CityBounds cityBoundsVar = (CityBounds)value;
            AddPoiDialog dialogVar2 = dialog;
            if (!GuideUtilsKt.isFragmentUnavailable(dialogVar2)) {
                // The city centre replaces the coordinates only when bounds exist and at least one
                // coordinate is still -500. For example, latitude 10.0 with longitude -500.0 is
                // replaced, and a null centre leaves both values as they were.
                if (!(cityBoundsVar == null || (dialogVar2.latitude != -500.0 && dialogVar2.longitude != -500.0))) {
                    SKCoordinate sKCoordinateCenter = cityBoundsVar.center();
                    if (sKCoordinateCenter != null) {
                        dialogVar2.latitude = sKCoordinateCenter.mapLatitude;
                        dialogVar2.longitude = sKCoordinateCenter.mapLongitude;
                    }
                }
                // An unset zoom, such as the initial -3, takes the city's max zoom; a zoom of -1
                // or higher is kept.
                if (cityBoundsVar != null && dialogVar2.zoom < -1) {
                    dialogVar2.zoom = cityBoundsVar.maxZoom;
                }
                double d = dialogVar2.latitude;
                double d2 = dialogVar2.longitude;
                int i2 = dialogVar2.zoom;
                MapMode placeModeVar = MapMode.MODIFY_A_PLACE;
                ActivityResultLauncher launcher = dialogVar2.locateLauncher;
                // With no city bounds, unset -500 coordinates are passed to the map unchanged.
                Bundle bundleBuildMapBundle = TravelUtils.buildMapBundle(d, d2, i2, placeModeVar);
                Intent intent = new Intent(GuideUtilsKt.asFragmentActivity(dialogVar2), LocateMapActivity.class);
                intent.putExtras(bundleBuildMapBundle);
                GuideUtilsKt.launchActivityResult(intent, launcher);
            }
        }
    }
}
