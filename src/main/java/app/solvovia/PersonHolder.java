/*
 * Holds one invitee row and handles its delete button. The row index comes from PersonAdapter's
 * bind, and the flight comes from that adapter's selectedPosition. A click removes the invitee
 * from a list given by SolvoVia.copyList, diffs that list against the dialog adapter's current
 * items and swaps it in. The flight rows then rebind and push the shorter invitee list back into
 * this PersonAdapter.
 */
package app.solvovia;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.poi3.ListDiffCallback;

import app.util2.AppUtils;

import app.flight.alert.SolvoVia;

import java.util.ArrayList;

public final class PersonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Set by PersonAdapter on each bind and 0 until then.
     */
    public int position;
    public final PersonAdapter adapter;
    public final TextView statusText;
    public final TextView emailText;
    public final TextView nameText;
    public final View deleteButton;

    public PersonHolder(PersonAdapter personAdapter, View view) {
        super(view);
        this.adapter = personAdapter;
        this.statusText = (TextView) view.findViewById(R.id.statusTV);
        this.emailText = (TextView) view.findViewById(R.id.emailTV);
        this.nameText = (TextView) view.findViewById(R.id.nameTV);
        View findViewById = view.findViewById(R.id.deletePersonTV);
        this.deleteButton = findViewById;
        findViewById.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.deletePersonTV) {
            PersonAdapter personAdapter = this.adapter;
            FlightInvitationAdapter flightInvitationAdapter = personAdapter.fragment.adapter;
            int i = personAdapter.selectedPosition;
            int i2 = this.position;
            // The edit goes to the list from SolvoVia.copyList. That list replaces the
            // adapter's items only after being diffed against the old one.
            ArrayList copyList = SolvoVia.copyList(flightInvitationAdapter.items);
            SolvoVia solvoVia = (SolvoVia) AppUtils.getListItemOrNull(i, copyList);
            // Removal is skipped when no flight is found, for example while selectedPosition is
            // still -1, or when the row position is negative. The diff and swap run either way.
            if (!(solvoVia == null || i2 < 0)) {
                solvoVia.invitees.remove(i2);
            }
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback(flightInvitationAdapter.items, copyList));
            flightInvitationAdapter.items = copyList;
            // Dispatched after the swap, so the rebound flight rows read the list without the
            // removed invitee.
            diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(flightInvitationAdapter));
        }
    }
}
