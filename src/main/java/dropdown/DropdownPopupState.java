package dropdown;

import android.widget.AutoCompleteTextView;

/** Remembers whether the popup of a dropdown field was showing. */
public class DropdownPopupState extends DropdownHelper {
    public AutoCompleteTextView popup;
    public boolean wasPopupShowing;
}
