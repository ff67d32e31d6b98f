/*
 * Click handler for the review screen. Kind 0 opens a POI dialog for the fragment's locationId,
 * and any other kind opens the write-review dialog for its poiId with the show-list-on-save flag
 * off.
 */
package app.reviews;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.poi2.PoiDialogFragment;

public final class ReviewButtonListener implements View.OnClickListener {
    public final int kind;
    public final ReviewFragment owner;

    public ReviewButtonListener(ReviewFragment reviewFragment, int n) {
        this.kind = n;
        this.owner = reviewFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ReviewFragment reviewFragment = owner;
                int i = reviewFragment.locationId;
                FragmentManager fragmentManager = reviewFragment.getChildFragmentManager();
                // Only the location id comes from the fragment. All other arguments are fixed
                // values passed to createArguments.
                PoiDialogFragment.showDialog(PoiDialogFragment.createArguments(161000, -1, i, -1, -1, -1, true, 0, -500.0, -500.0, -1, null, null, null, -1, -1, -1, -1, false, false, false), fragmentManager);
                break;
            default:
                ReviewFragment fragment = owner;
                PoiReviewListDialog.showPoiListDialog(fragment.poiId, false, fragment.getChildFragmentManager());
                break;
        }
    }
}
