/*
 * Handles a click on a POI view for a map fragment, with kind choosing the action. Kind 0 hides
 * the host's balloon and opens a PoiDialogFragment for the POI; any other kind shows the upgrade
 * popup if it has not been shown, then opens a RouteDialog to the POI. When poi is null, neither
 * dialog is opened.
 */
package app.task;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.dialogs3.UpgradePopupFragment;
import app.poi2.PoiDialogFragment;
import app.poi3.PointOfInterest;
import app.poi3.Trip;

import com.velbevik.view.BaseActivity;

import route.RouteDialog;

public final class PoiClickListener implements View.OnClickListener {

    public PoiClickListener(BaseMapFragment host, PointOfInterest poi, int kind) { this.kind = kind; this.host = host; this.poi = poi; }

	public final int kind;

	public final BaseMapFragment host;

	public final PointOfInterest poi;

	@Override
    public final void onClick(View v) { switch (kind) {
        // Listed first, this branch runs for every kind except 0.
        default:

            PointOfInterest poi2 = this.poi;

            if (poi2 != null) {

                BaseMapFragment f = host;

                // The host activity is cast to BaseActivity, so a host inside any other activity
                // type throws here.
                UpgradePopupFragment.showIfNotShown((BaseActivity) f.getActivity());

                // open route to poi

                boolean hasAccomodation = Trip.getFirstAccommodationPoiId(f.getDatabase()) > 0;

                // The accommodation flag is true only when the database's first accommodation POI
                // id is positive.
                RouteDialog.show(543, poi2.databaseId, -1, -500.0, -500.0, null, hasAccomodation, false, f.getChildFragmentManager(), f.getActivity());
            }
            return;
        case 0:

            // close the balloon first
            View v2 = host.balloonView;
            // The balloon is hidden even when poi is null.
            if (v2 != null) {
                v2.setVisibility(View.GONE);
            }

            PointOfInterest poi = this.poi;

            if (poi != null) {
                int poiId = poi.databaseId;
                boolean favorite = poi.hidden;
                int photoCount = poi.sortOrder;

                // The dialog is shown through the host's child fragment manager, with poi.hidden
                // and poi.sortOrder passed into its arguments.
                FragmentManager fm = host.getChildFragmentManager();

                // show it in popup..
                PoiDialogFragment.showDialog(PoiDialogFragment.createArguments(11000, poiId, -1, -1, -1, -1, favorite, 0, -500.0, -500.0, photoCount, null, null, null, -1, -1, -1, -1, false, false, false), fm);
            }
            return; }}

}
