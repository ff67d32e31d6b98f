/*
 * Shows the cancel button of the fragment while the search field has focus and hides it with GONE
 * otherwise, so the button takes no layout space.
 */
package focus;

import android.view.View;

import tripsearch.TripSearchFragment;

/** The search field's focus: while it has focus, the cancel button shows. */
public class SearchFocusListener implements View.OnFocusChangeListener {
    public final TripSearchFragment fragment;
    public final int kind;

    public SearchFocusListener(TripSearchFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // While the button is not yet bound, a focus change does nothing.
        if (fragment.cancelButton != null) {
            fragment.cancelButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
    }
}
