package clicks;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * A click on a fragment's view, picked by kind: 12 is the chat list's back button, which closes
 * the dialog. Kind 11 (the browse selection's filter button, which stays hidden) has no work.
 */
public class FragmentClickListener implements View.OnClickListener {
    public final Fragment target;
    public final int kind;

    public FragmentClickListener(Fragment target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 12) {
            ((DialogFragment) target).dismiss();
        }
    }
}
