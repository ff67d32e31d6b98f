/*
 * Dialog fragment that shows the browser tip layout in a GuideDialog with no title bar and a
 * transparent window background, so only the inflated layout is visible. It registers the shared
 * fragment lifecycle observer when created. The user can dismiss it with back or by touching
 * outside it.
 */
package guides.browsertip;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.dialogs3.ActionDialogFragment;

import app.guide.utils.GuideUtilsKt;

import app.guide2.GuideDialog;

import com.globus.cosmos.guides.R;

public class BrowserTipDialog extends ActionDialogFragment
{

    @Override
    public final void onCreate(Bundle args) {
        super.onCreate(args);
        GuideUtilsKt.addFragmentLifecycleObserver(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_browser_tip_dialog, container, false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new GuideDialog(getTheme(), getActivity(), 1);
        dialog.setCancelable(true);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
