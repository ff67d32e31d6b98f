package app.clicks;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;
import display.DisplayOptionsDialog;

/**
 * Kind 9: the display options button of a navigation map opens the map's display options dialog,
 * one at a time, as the browse screen's display button does.
 */
public class ClickAdapter implements View.OnClickListener {

    public final poi2.BaseMapFragment fragment;
    public final int kind;

    public ClickAdapter(poi2.BaseMapFragment a0, int a1) {
        this.fragment = a0;
        this.kind = a1;
    }

    @Override
    public void onClick(View view) {
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        ActionDialogFragment.dismissByTag(childFragmentManager, DisplayOptionsDialog.class.toString());
        DisplayOptionsDialog dialog = new DisplayOptionsDialog();
        dialog.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
        dialog.setArguments(new Bundle());
        dialog.show(childFragmentManager, DisplayOptionsDialog.class.toString());
    }
}
