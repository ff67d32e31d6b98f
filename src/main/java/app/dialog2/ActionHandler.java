/*
 * Handles the keyboard's editor action for a text field and routes it to one of two targets
 * depending on mode. Modes 0 to 3 treat the target as a WaitingButton and submit it when Send is
 * pressed. Any other mode treats the target as an AddTransportFragment and holds back Next while
 * its company field is empty. The returned flag tells the TextView whether the action was
 * consumed.
 */
package app.dialog2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.travel.segment.transport.AddTransportFragment;

import app.util2.AppUtils;

import app.map.ui.MapViewUtils;

public final class ActionHandler implements TextView.OnEditorActionListener {

    // 0 to 3: target is a WaitingButton, otherwise an AddTransportFragment
    public final int mode;

    public final Object target;

    /**
     * The target's runtime type must match the mode, because each branch casts it; a mismatch
     * throws ClassCastException on the first editor action.
     */
    public ActionHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The four WaitingButton cases behave the same, so any mode from 0 to 3 gives the same
        // result.
        switch (this.mode) {
            case 0: {
                WaitingButton button = (WaitingButton) this.target;
                boolean consume = false;
                // Other actions, such as Done or Next, return false so the TextView still handles
                // them itself.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    button.submit(false);
                    consume = true;
                }
                return consume;
            }
            case 1: {
                WaitingButton button = (WaitingButton) this.target;
                boolean consume = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    button.submit(false);
                    consume = true;
                }
                return consume;
            }
            case 2: {
                WaitingButton button = (WaitingButton) this.target;
                boolean consume = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    button.submit(false);
                    consume = true;
                }
                return consume;
            }
            case 3: {
                WaitingButton button = (WaitingButton) this.target;
                boolean consume = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    button.submit(false);
                    consume = true;
                }
                return consume;
            }
            // Every mode outside 0 to 3 lands here, including negative values.
            default:
                AddTransportFragment fragment = (AddTransportFragment) this.target;
                boolean consume = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // An empty or blank-free text of length 0 triggers the dialog; a single
                    // character is enough to pass.
                    if (AppUtils.toStringOrEmpty(fragment.companyField.getText()).length() < 1) {
                        // show the special error dialog to force the user to enter a value first
                        MapViewUtils.showCancelDialog(fragment.getString(R.string.Please_fill_every_fields), fragment.getActivity());
                        // Returning true consumes Next, so focus stays on the current field until
                        // a company is entered.
                        consume = true;
                    }
                }
                // When the field has text, false lets the editor move to the next field as usual.
                return consume;
        }
    }
}
