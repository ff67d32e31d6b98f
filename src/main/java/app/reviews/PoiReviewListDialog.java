/*
 * Hosts a review-writing fragment inside a full-screen dialog and relays the end of the review.
 * showPoiListDialog replaces any dialog under the same tag and stores the POI id and a show-list
 * flag as arguments. onViewCreated adds a RateReviewFragment with those same arguments, but only
 * on first creation. onReviewFinished notifies the parent fragment or else the activity, and then
 * opens ReviewDialog for the same POI when the flag is set.
 */
package app.reviews;

import app.tasks.SqlBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.util2.UsageTracker;
import app.dialogs3.ActionDialogFragment;

public class PoiReviewListDialog extends ActionDialogFragment implements ReviewCallback {
    /**
     * i is the POI id, stored under ID_POI_KEY. z is stored under SHOW_LIST_ON_SAVE and decides
     * whether the review list opens after a save.
     */
    public static void showPoiListDialog(int i, boolean z, FragmentManager fragmentManager) {
        ActionDialogFragment.removeFragmentByTag(fragmentManager, PoiReviewListDialog.class.toString());
        PoiReviewListDialog poiReviewListDialog = new PoiReviewListDialog();
        poiReviewListDialog.setStyle(1, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle bundle = new Bundle();
        bundle.putInt("ID_POI_KEY", i);
        bundle.putBoolean("SHOW_LIST_ON_SAVE", z);
        poiReviewListDialog.setArguments(bundle);
        poiReviewListDialog.show(fragmentManager, PoiReviewListDialog.class.toString());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.default_dialog, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs only without saved state, because after recreation the child fragment manager
        // restores the existing child, and adding another would duplicate it.
        if (bundle == null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = SqlBuilder.beginTransaction(childFragmentManager, childFragmentManager);
            Fragment fragment = new RateReviewFragment();
            // The child receives this dialog's own arguments, so it reads the same ID_POI_KEY.
            fragment.setArguments(getArguments());
            fragmentTransaction.add(R.id.default_container_fragment, fragment, null);
            fragmentTransaction.commit();
        }
        UsageTracker.trackActivity(getContext(), "Poi-Review");
    }

    @Override
    public final void onReviewFinished() {
        Fragment parentFragment = getParentFragment();
        FragmentActivity fragmentActivity = getActivity();
        // The parent fragment takes priority. The activity is told only when the parent is not a
        // ReviewCallback.
        if (parentFragment instanceof ReviewCallback) {
            ((ReviewCallback) parentFragment).onReviewFinished();
        } else if (fragmentActivity instanceof ReviewCallback) {
            ((ReviewCallback) fragmentActivity).onReviewFinished();
        }
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean("SHOW_LIST_ON_SAVE")) {
            // The list opens in the parent's child manager when there is a parent, and otherwise
            // in the activity's manager. With neither, nothing opens.
            if (parentFragment != null) {
                ReviewDialog.showPoiReviewDialog(arguments.getInt("ID_POI_KEY"), parentFragment.getChildFragmentManager());
            } else if (fragmentActivity != null) {
                ReviewDialog.showPoiReviewDialog(arguments.getInt("ID_POI_KEY"), fragmentActivity.getSupportFragmentManager());
            }
        }
    }
}
