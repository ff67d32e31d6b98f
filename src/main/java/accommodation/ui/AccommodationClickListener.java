/*
 * Turns clicks on the add accommodation form into one of three actions, chosen by the action code
 * fixed at construction: go back, open the city picker dialog, or reset the form. Each button gets
 * its own listener, all holding the same fragment, and onClick reads and changes the fragment's
 * fields and layouts directly.
 */
package accommodation.ui;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.segment.accommodation.AddAccommodationFragment;

import app.autocomplete.AutocompleteDialog;

/**
 * Listener for add accommodation form clicks
 */
public final class AccommodationClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor, so a listener never changes which branch of onClick it runs.
     */
    public final int action;

    public final AddAccommodationFragment fragment;


    //==============================================================================================
    //  LIFECYCLE

    public AccommodationClickListener(AddAccommodationFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


    //==============================================================================================
    //  INHERITED INTERFACES

    @Override
    public final void onClick(View view) {
        // Action 0 is the back button and 1 opens the city picker. Any other value resets the form.
        switch (action) {
            case 0:
                fragment.goBack();
                break;
            case 1:
                switchLocationPicker(fragment);
                break;
            default:
                // Both the plain tag and the tag keyed by R.string.place_city are cleared, so no
                // earlier city or location survives the reset; updateButtonState runs last so it
                // sees the emptied fields.
                fragment.depCityEditText.setTag(null);
                fragment.depCityEditText.setTag(R.string.place_city, null);
                fragment.addressLayout.clear();
                fragment.phoneLayout.clear();
                fragment.reservationLayout.clear();
                fragment.typeOfRoomLayout.clear();
                fragment.commentLayout.clear();
                fragment.updateButtonState();
        }
    }

    
    //==============================================================================================
    //  METHODS

    private static void switchLocationPicker(AddAccommodationFragment fragment) {
        // Passes the city field's current text and hint so the dialog opens on what is already
        // there, with the fragment itself as the last argument.
        AutocompleteDialog.showDialog(
                1437,
                fragment.depCityEditText.getText().toString(),
                fragment.depCityEditText.getHint(),
                fragment
        );
    }
}
