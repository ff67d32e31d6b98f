/*
 * One click listener class serves two buttons of FlightInvitationDialog. Type 0 dismisses the
 * dialog and any other type flips its edit mode. The dialog wires type 0 to the back button and
 * type 1 to the edit button.
 */
package app.solvovia;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final FlightInvitationDialog dialog;

    public DialogClickListener(FlightInvitationDialog flightInvitationDialog, int i) {
        this.type = i;
        this.dialog = flightInvitationDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                FlightInvitationDialog flightInvitationDialog = this.dialog;
                // Passing false makes setEditMode rebind every flight row, so the delete and
                // add-person buttons follow the new mode.
                flightInvitationDialog.setEditMode(true ^ flightInvitationDialog.editMode, false);
                return;
        }
    }
}
