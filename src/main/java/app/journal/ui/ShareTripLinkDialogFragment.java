/*
 * Shows a title-less dialog for sharing a trip link. The dialog only hosts ShareTripLinkFragment,
 * which does the work. showShareTripLinkDialog replaces any dialog under the same tag and stores
 * an int under the facebook-session key in the arguments. onViewCreated adds the child fragment
 * into default_container_fragment and passes it the same arguments.
 */
package app.journal.ui;

import app.tasks.SqlBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;

public class ShareTripLinkDialogFragment extends ActionDialogFragment {
    public static void showShareTripLinkDialog(FragmentManager fragmentManager) {
        ActionDialogFragment.removeFragmentByTag(fragmentManager, ShareTripLinkDialogFragment.class.toString());
        ShareTripLinkDialogFragment dialog = new ShareTripLinkDialogFragment();
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the default theme.
        dialog.setStyle(1, 0);
        Bundle bundle = new Bundle();
        bundle.putInt("facebook-session", -111);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, ShareTripLinkDialogFragment.class.toString());
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_share_trip_link_dialog, viewGroup, false);
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // After recreation the child fragment manager restores the child itself, so adding another
        // one would stack a duplicate in the container.
        if (childFragmentManager.findFragmentById(R.id.default_container_fragment) != null) return;
        androidx.fragment.app.FragmentTransaction transaction = SqlBuilder.newTransaction(childFragmentManager, childFragmentManager);
        ShareTripLinkFragment shareTripLinkFragment = new ShareTripLinkFragment();
        // The child gets this dialog's own arguments, including the facebook-session value.
        shareTripLinkFragment.setArguments(getArguments());
        transaction.add(R.id.default_container_fragment, shareTripLinkFragment, null);
        transaction.commit();
    }
}
