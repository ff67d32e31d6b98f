/*
 * Turns clicks in the add-transport form into actions on the fragment, picked by an integer code
 * fixed at construction. Code 0 closes the form and 1 rechecks the validate button. Codes 2 and 3
 * open the autocomplete picker for arrival and departure, seeded with that field's current text
 * and hint. Codes 4 and 5 clear the arrival or departure selection and recheck validation. Any
 * other code flips the same-as-pick-up switch.
 */
package app.async;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.SwitchButton;
import com.velbevik.view.travel.segment.transport.AddTransportFragment;

import app.autocomplete.AutocompleteDialog;

public final class TransportClickListener implements View.OnClickListener
{
    public final int action;
    public final AddTransportFragment fragment;

    public TransportClickListener(AddTransportFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        switch (action)
        {
            case 0:
                this.fragment.onCloseClicked();
                break;
            case 1:
                this.fragment.updateValidateButton();
                break;
            case 2:
                // The arrival and departure lookups differ only in this number and the field they
                // read, so the number is what sets them apart.
                AutocompleteDialog.showDialog(4537,  this.fragment.arrivalField.getText().toString(),
                        this.fragment.arrivalField.getHint(), this.fragment);
                break;
            case 3:
                AutocompleteDialog.showDialog(4437,  this.fragment.departureField.getText().toString(),
                        this.fragment.departureField.getHint(), this.fragment);
                break;
            case 4:
            {
                // Arrival clearing drops the default tag plus the keyed tags for UTC offset, place
                // name and city, and empties the detail text. Departure, in case 5, clears only
                // its default tag.
                this.fragment.arrivalField.setTag(null);
                this.fragment.arrivalField.setTag(R.string.utc_offset, null);
                this.fragment.arrivalField.setTag(R.string.place_name, null);
                this.fragment.arrivalField.setTag(R.string.place_city, null);
                TextView detailText = this.fragment.arrivalField.editText;
                if(detailText != null)
                    detailText.setText("");
                // Runs after the tags are cleared so the button reflects the now empty field.
                this.fragment.updateValidateButton();
                break;
            }
            case 5:
                this.fragment.departureField.setTag(null);
                this.fragment.updateValidateButton();
                break;
            default:
            {
                // Reached by every code outside 0 to 5; the switch is simply inverted, with no
                // validation call.
                SwitchButton sameAsPickUpSwitch = this.fragment.sameAsPickUpSwitch;
                sameAsPickUpSwitch.setChecked(!sameAsPickUpSwitch.isChecked());
                break;
            }
        }
    }
}
