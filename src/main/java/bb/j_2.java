package bb;

import android.widget.AutoCompleteTextView;

/** The dropdown end icon of an exposed dropdown menu: u opens or closes the dropdown. */
public class j_2 {
    public final AutoCompleteTextView a;

    public j_2(AutoCompleteTextView view) {
        this.a = view;
    }

    public void u() {
        if (a.isPopupShowing()) {
            a.dismissDropDown();
        } else {
            a.showDropDown();
        }
    }
}
