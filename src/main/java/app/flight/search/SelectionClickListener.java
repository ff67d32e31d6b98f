/*
 * Handles clicks for SearchFlightResultDialog. Mode 0, which the dialog gives its back button,
 * dismisses the dialog. Any other mode opens the travel class picker, preselected with the class
 * stored in classLayout's tag.
 */
package app.flight.search;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;
import app.travelclass.VisitClassSelectionDialogFragment;
import app.util2.AppUtils;

public final class SelectionClickListener implements View.OnClickListener {
    public final SearchFlightResultDialog fragment;
    public final int mode;

    public SelectionClickListener(SearchFlightResultDialog fr, int md) {
        mode = md;
        fragment = fr;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
        case 0:
            fragment.dismiss();
            break;

        default:
            final SearchFlightResultDialog fr = fragment;
            final String travel_class = AppUtils.toStringOrEmpty(fr.classLayout.getTag());
            final FragmentManager fm = fr.getChildFragmentManager();

            // A picker already shown under the same tag is removed first, so repeated clicks leave
            // only one.
            ActionDialogFragment.removeFragmentByTag(fm, VisitClassSelectionDialogFragment.class.toString());
            final VisitClassSelectionDialogFragment frag = new VisitClassSelectionDialogFragment();
            frag.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
            Bundle bundle = new Bundle();
            // current_selection carries the tag value that FlightRequestHandler later reads as the
            // travel class.
            bundle.putString("current_selection", travel_class);
            frag.setArguments(bundle);
            frag.show(fm, VisitClassSelectionDialogFragment.class.toString());
            break;
        }
    }
}
