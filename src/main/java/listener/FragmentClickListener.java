package listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.autocomplete.AutocompleteDialog;
import com.velbevik.view.travel.segment.item.AddTripItemFragment;

/**
 * Clicks of the trip item form: kind 0 closes the form, kinds 1 (venue) and 2 (address) open the
 * place search on the field's text, whose choice comes back to the form under request code 4937.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final AddTripItemFragment fragment;
    public final int kind;

    public FragmentClickListener(AddTripItemFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (kind) {
            case 0:
                fragment.close();
                break;
            case 1:
                AutocompleteDialog.showDialog(4937, fragment.venueField.getText().toString(), "", fragment);
                break;
            case 2:
                AutocompleteDialog.showDialog(4937, fragment.addressField.getText().toString(), "", fragment);
                break;
        }
    }
}
