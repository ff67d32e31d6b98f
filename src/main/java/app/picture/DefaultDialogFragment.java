/*
 * Hosts the full-screen picture viewer inside a dialog. The dialog layout is inflated, and once
 * its view exists a PictureFullScreenFragment is added as a child into the container, carrying
 * this dialog's own arguments.
 */
package app.picture;

import app.tasks.UrlBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;

public class DefaultDialogFragment extends ActionDialogFragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.default_dialog, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // A child already in the container, such as one the child fragment manager restored after
        // recreation, is kept, so a second viewer is not stacked on top.
        if (childFragmentManager.findFragmentById(R.id.default_container_fragment) != null) return;
        androidx.fragment.app.FragmentTransaction beginTransaction = UrlBuilder.beginTransaction(childFragmentManager, childFragmentManager);
        PictureFullScreenFragment pictureFullScreenFragment = new PictureFullScreenFragment();
        // The same argument Bundle is handed on, so the blobData and isFront keys the viewer reads
        // come from whoever created this dialog.
        pictureFullScreenFragment.setArguments(this.getArguments());
        beginTransaction.add(R.id.default_container_fragment, pictureFullScreenFragment, null);
        beginTransaction.commit();
    }
}
