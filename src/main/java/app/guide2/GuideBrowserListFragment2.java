/*
 * Shows the guide browser list layout in a borderless, cancellable dialog. onCreateDialog builds a
 * GuideDialog in variant 0 with the fragment's theme, drops the title bar and makes the window
 * background transparent, so only the inflated layout is visible. The dialog closes on a back
 * press, an outside touch or a cancel.
 */
package app.guide2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;

import app.guide.utils.GuideUtilsKt;

public class GuideBrowserListFragment2 extends ActionDialogFragment {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideUtilsKt.addFragmentLifecycleObserver(this);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        int theme = getTheme();
        Dialog dialog = new GuideDialog(theme, activity, 0);
        dialog.setCancelable(true);
        // Android requires requestFeature before the dialog's content is set, which is why it runs
        // here while the dialog is built and before the view from onCreateView is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_browser_list_dialog, container, false);
    }
}
