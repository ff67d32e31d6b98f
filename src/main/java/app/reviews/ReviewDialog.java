/*
 * Shows ReviewFragment for one POI inside a full-screen dialog. showPoiReviewDialog replaces any
 * earlier dialog under the same tag and stores the POI id. onViewCreated puts a ReviewFragment
 * with those arguments into the container on first creation.
 */
package app.reviews;

import app.tasks.SqlBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.util2.UsageTracker;
import app.dialogs3.ActionDialogFragment;

public class ReviewDialog extends ActionDialogFragment {
    public static void showPoiReviewDialog(int poi, FragmentManager fm) {
        ActionDialogFragment.removeFragmentByTag(fm, ReviewDialog.class.toString());
        ReviewDialog reviewDialog = new ReviewDialog();
        reviewDialog.setStyle(1, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle bundle = new Bundle();
        bundle.putInt("ID_POI_KEY", poi);
        reviewDialog.setArguments(bundle);
        reviewDialog.show(fm, ReviewDialog.class.toString());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.default_dialog, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Skipped when state is restored, since the child manager brings back the earlier
        // ReviewFragment.
        if (bundle == null) {
            FragmentManager fm = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = SqlBuilder.beginTransaction(fm, fm);
            Fragment fragment = new ReviewFragment();
            // Sharing the arguments gives ReviewFragment the POI id under ID_POI_KEY.
            fragment.setArguments(getArguments());
            fragmentTransaction.add(R.id.default_container_fragment, fragment, null);
            fragmentTransaction.commit();
        }
        // Usage is recorded under the same name as the write-review dialog.
        UsageTracker.trackActivity(getContext(), "Poi-Review");
    }
}
