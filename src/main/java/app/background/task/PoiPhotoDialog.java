/*
 * Full-screen dialog that hosts PoiPhotoFragment. showDialog removes any fragment already under
 * the class-name tag, packs the poi id and four feature flags into arguments, and shows a new
 * dialog under that tag. When the dialog's view exists, onViewCreated adds a PoiPhotoFragment to
 * its container through the child fragment manager. It gives the child the same arguments, so the
 * child reads the flags in its own onCreate.
 */
package app.background.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialogs3.ActionDialogFragment;
import app.fragments.FragmentHelper;

import com.globus.cosmos.guides.R;

public class PoiPhotoDialog
        extends ActionDialogFragment {

    public static void showDialog(
            int poiId,
            boolean hasShareFeature,
            boolean hasSourcePicture,
            boolean hasTakePicture,
            boolean hasDeletePicture,
            FragmentManager fragmentManager)
    {
        String tag = PoiPhotoDialog.class.toString();
        // Removing the old fragment first means a repeated call replaces the earlier dialog rather
        // than stacking a second one under the same tag.
        removeFragmentByTag(fragmentManager, tag);

        PoiPhotoDialog dialog = new PoiPhotoDialog();

        // 1 is DialogFragment.STYLE_NO_TITLE.
        int style = 1;
        dialog.setStyle(style, R.style.Theme_Mtrip_Dialog_FullScreen_translucent_status_and_navigation_bar);

        Bundle arguments = new Bundle();
        arguments.putInt("ID_POI_KEY", poiId);
        arguments.putBoolean("HAS_SHARE_FEATURE", hasShareFeature);
        arguments.putBoolean("HAS_SOURCE_PICTURE", hasSourcePicture);
        arguments.putBoolean("HAS_TAKE_PICTURE", hasTakePicture);
        arguments.putBoolean("HAS_DELETE_PICTURE", hasDeletePicture);

        dialog.setArguments(arguments);

        dialog.show(fragmentManager, PoiPhotoDialog.class.toString());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.default_dialog, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = FragmentHelper.beginTransaction(childFragmentManager, childFragmentManager);

        PoiPhotoFragment fragment = new PoiPhotoFragment();
        // The child reads ID_POI_KEY and the HAS_ flags from these arguments. No current_selection
        // is stored here, so the child starts at picture 0.
        fragment.setArguments(getArguments());

        int containerId = R.id.default_container_fragment;

        // Because it uses the child manager, the photo fragment belongs to this dialog rather than
        // to the activity.
        transaction.add(containerId, fragment, null);
        transaction.commit();
    }
}
