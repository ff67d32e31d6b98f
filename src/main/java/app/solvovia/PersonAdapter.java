/*
 * Lists one flight's invitees inside a FlightHolder row. FlightInvitationAdapter replaces items on
 * each bind through a diff and sets selectedPosition to the flight's row index, so PersonHolder
 * can delete from the right flight. Binding shows the email, an enabled-or-not status flag, a
 * name, and the delete button only in edit mode.
 */
package app.solvovia;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

import app.guide.utils.GuideUtilsKt;

import app.flight.alert.Invitee;

import java.util.LinkedList;

public final class PersonAdapter extends RecyclerView.Adapter {
    public final FlightInvitationDialog fragment;
    public LinkedList items;
    /**
     * Stays -1 until the owning flight row is first bound.
     */
    public int selectedPosition = -1;

    public PersonAdapter(FlightInvitationDialog flightInvitationDialog, LinkedList linkedList) {
        this.fragment = flightInvitationDialog;
        this.items = linkedList;
    }

    @Override
    public final int getItemCount() {
        LinkedList linkedList = this.items;
        if (linkedList != null) {
            return linkedList.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PersonHolder personHolder = (PersonHolder) viewHolder;
        LinkedList linkedList = this.items;
        Invitee invitee = linkedList != null ? (Invitee) linkedList.get(i) : null;
        TextView textView = personHolder.nameText;
        if (invitee != null) {
            personHolder.position = i;
            personHolder.emailText.setText(AppUtils.nonNullOr(invitee.email, ""));
            // Enabled only when the status equals "accepted" ignoring case. A null status gives
            // false.
            personHolder.statusText.setEnabled("accepted".equalsIgnoreCase(invitee.status));
            // If both names are non-blank the text is "First Last". If only the first name is set
            // it shows that; otherwise the last name, or "" when it is null. For example, "Ann"
            // with a blank last name gives "Ann".
            if (AppUtils.isBlank(invitee.first_name) || AppUtils.isBlank(invitee.last_name)) {
                if (!AppUtils.isBlank(invitee.first_name)) {
                    textView.setText(AppUtils.nonNullOr(invitee.first_name, ""));
                } else {
                    textView.setText(AppUtils.nonNullOr(invitee.last_name, ""));
                }
            } else {
                textView.setText(AppUtils.nonNullOr(invitee.first_name, "") + " " + AppUtils.nonNullOr(invitee.last_name, ""));
            }
            // Shown (0) only in edit mode and GONE (8) otherwise. The rebind from setEditMode
            // updates it.
            personHolder.deleteButton.setVisibility(personHolder.adapter.fragment.editMode ? 0 : 8);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PersonHolder(this, GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.flight_alert_person_holder));
    }
}
