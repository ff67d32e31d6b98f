/*
 * Handles taps on a POI balloon: the `kind` fixed at construction picks the action, either opening
 * the POI detail dialog or starting navigation to the POI.
 */
package app.map.marker2;

import android.view.View;

import app.work.RequestHeaders;
import app.poi2.PoiDialogFragment;
import app.poi3.PointOfInterest;

public final class BalloonClickListener implements View.OnClickListener
{
  public final int kind;

  public final PointOfInterest poi;

  public final PoiMapFragment fragment;

  public BalloonClickListener (PoiMapFragment fragment, PointOfInterest poi, int kind) {
    super();
    this.kind = kind;
    this.fragment = fragment;
    this.poi = poi;
  }

  @Override
  public final void onClick (View view) {
    // Kind 0 is set on the whole balloon. Any other value, such as the 1 used for the directions
    // view, goes to navigation. A null POI only hides the balloon in the first case and does
    // nothing in the second.
    switch (this.kind) {
      case 0:
        // The balloon is hidden before the dialog opens, so the two are never shown together.
        this.fragment.hideBalloon ();
        if (this.poi != null) {
          int databaseId = this.poi.databaseId;
          boolean hidden = this.poi.hidden;
          int sortOrder = this.poi.sortOrder;
          // Only the POI's database id, hidden flag and sort order come from the POI. Every other
          // argument is a fixed value.
          PoiDialogFragment.showDialog (PoiDialogFragment.createArguments (11000, databaseId, -1, -1,
              -1, -1, hidden, 0, -500.0, -500.0, sortOrder, null, null, null, -1, -1, -1, -1, false,
              false, false), this.fragment.getChildFragmentManager ());
        }
        break;
      default:
        if (this.poi != null) {
          RequestHeaders.openNavigation (this.poi.toLocation (), null, null, this.poi.name, this.fragment.getActivity ());
        }
        break;
    }
  }
}
