package app.ui.click;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * A click on a button of a dialog screen. Kind 21 (the back button) closes the dialog.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final DialogFragment fragment;
    public final int kind;

    public FragmentClickListener(DialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 21) {
            fragment.dismiss();
        }
    }
}
