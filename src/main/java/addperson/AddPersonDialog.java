package addperson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;
import app.guide.utils.GuideUtilsKt;
import app.solvovia.FlightInvitationDialog;

/**
 * Dialog opened for one flight of the invitation list; the flight index comes as the
 * "parentPosition" argument. Its button opens the invitation's contact form for that flight
 * (FlightInvitationDialog.showPersonDialog, kind 10).
 */
public class AddPersonDialog extends ActionDialogFragment {
    public int parentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentPosition = GuideUtilsKt.getIntArgument(getArguments(), "parentPosition");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_person_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.addContactBtn).setOnClickListener(v -> {
            if (getParentFragment() instanceof FlightInvitationDialog) {
                ((FlightInvitationDialog) getParentFragment()).showPersonDialog(parentPosition, 10);
            }
            dismiss();
        });
    }
}
