/*
 * Shows a full-screen dialog fragment whose content is the guide_browser_skip_dialog layout and
 * which carries a subject id and a POI id as arguments.
 */
package app.dialogs2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;

import app.guide.utils.GuideUtilsKt;

public class GuideBrowserSkipDialog extends ActionDialogFragment {

    /**
     * The class name serves both as the tag passed to removeFragmentByTag and as the show tag, so
     * a fragment from an earlier call is handed to the removal before the new one is shown. The
     * arguments are attached before show so they are present when the fragment is created.
     */
    public static void showSkipDialog(int subjectID, int poiID, FragmentManager fragmentManager) {
        removeFragmentByTag(fragmentManager, GuideBrowserSkipDialog.class.getName());
        GuideBrowserSkipDialog fragment = new GuideBrowserSkipDialog();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle args = new Bundle();
        args.putInt("SUBJECT_ID_1", subjectID);
        args.putInt("ID_M_POI_KEY", poiID);
        fragment.setArguments(args);
        fragment.show(fragmentManager, GuideBrowserSkipDialog.class.getName());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers this fragment with GuideUtilsKt.addFragmentLifecycleObserver after the base
        // class has run its own onCreate.
        GuideUtilsKt.addFragmentLifecycleObserver(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_browser_skip_dialog, container, false);

    }
}
