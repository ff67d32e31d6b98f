package addperson;

import android.os.Bundle;

import app.dialogs3.ActionDialogFragment;
import app.guide.utils.GuideUtilsKt;

/**
 * Dialog opened for one flight of the invitation list; the flight index comes as the
 * "parentPosition" argument. No caller tells what it shows, so it has no content of its own.
 */
public class AddPersonDialog extends ActionDialogFragment {
    public int parentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentPosition = GuideUtilsKt.getIntArgument(getArguments(), "parentPosition");
    }
}
