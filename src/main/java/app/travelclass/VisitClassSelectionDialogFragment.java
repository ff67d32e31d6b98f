package app.travelclass;

import androidx.fragment.app.DialogFragment;

/** The travel class picker of the flight search, opened on the class chosen so far. */
public class VisitClassSelectionDialogFragment extends DialogFragment {
}
