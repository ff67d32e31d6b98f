/*
 * Shows a full-screen translucent dialog whose web content is an AlsalorDialog, and logs an
 * analytics event once its view is created. showAlsalor builds the fragment and its arguments,
 * adds the AlsalorData parcelable, and does nothing when a fragment with the same tag is already
 * present.
 */
package app.alsalor;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.upsell.model.AlsalorData;
import app.util2.AnalyticsTracker;
import app.webdialog.WebDialogFragment;
import webcontent.WebContentFragment;
import app.webdialog2.AlsalorDialog;

import com.globus.cosmos.guides.R;

public class AlsalorDialogFragment extends WebDialogFragment {

    public static void showAlsalor(AlsalorData alsalorData, FragmentManager fragmentManager) {
        // The tag is the same on every call, so the check below stops a second copy from stacking
        // on an open one.
        String tag =
                AlsalorDialogFragment.class.toString() +
                10;
        if (fragmentManager.findFragmentByTag(tag) != null) return;
        AlsalorDialogFragment fragment = new AlsalorDialogFragment();
        fragment.setStyle(
                DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen_translucent_status_bar);
        Bundle args =
                createArguments(10, null, false, "", "", true, -18, null, false, -1, false, false, null, true);
        // The data goes into the same arguments bundle, so the fragment keeps it when the
        // framework recreates it.
        args.putParcelable("alsalorData", alsalorData);
        fragment.setArguments(args);
        fragment.show(fragmentManager, tag);
    }

    @Override
    public final WebContentFragment createContent() {
        return new AlsalorDialog();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker.trackActivity(getContext(), "AlsalorDescription");
    }
}
