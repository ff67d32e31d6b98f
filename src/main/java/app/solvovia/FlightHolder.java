/*
 * Holds the views of one flight row in FlightInvitationAdapter and handles the row's add-person
 * button. The constructor looks up every view once and sets the icon font. It also builds a nested
 * RecyclerView whose own PersonAdapter starts empty and later holds this flight's invitees.
 * FlightInvitationAdapter fills the views on bind and stores the row index in parentPosition.
 * onClick passes that index to AddPersonDialog as its "parentPosition" argument.
 */
package app.solvovia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.adapter.decorator.UtilsRecyclerView$SpeedyLinearLayoutManager;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.util2.FontCache;
import app.util2.AppUtils;

import app.delegate.DelegatingCallback;

import journal.ui.SpacingDecoration;

import app.dialogs3.ActionDialogFragment;

import addperson.AddPersonDialog;

import java.util.LinkedList;

public final class FlightHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final View addPersonButton;
    public final FlightInvitationAdapter adapter;
    public final TextView arrivalTV;
    public final TextView codeArrivalTitleTV;
    public final TextView codeDepartureTitleTV;
    public final TextView dateTV;
    public final TextView departureTV;
    public final ImageViewWithCallBack headerLogo;
    public final TextView jetLagCountTV;
    public final PersonAdapter personAdapter;
    /**
     * Set to the adapter position on every bind. It stays 0 until the holder is first bound.
     */
    public int parentPosition;
    public final TextView subjectIcon;
    public final View placeholderView;
    public final TextView timeArrivalTV;
    public final TextView transportDurationTV;
    public final TextView durationTitleTV;
    public final TextView timeDepartureTV;
    public final TextView transportNumberTV;

    public FlightHolder(FlightInvitationAdapter flightInvitationAdapter, View view) {
        super(view);
        this.adapter = flightInvitationAdapter;
        this.departureTV = (TextView) view.findViewById(R.id.departureTV);
        this.arrivalTV = (TextView) view.findViewById(R.id.arrivalTV);
        Context context = view.getContext();
        this.dateTV = (TextView) view.findViewById(R.id.dateTV);
        TextView textView = (TextView) view.findViewById(R.id.iconSubject1ITV);
        this.subjectIcon = textView;
        // The font is applied once per holder here rather than on every bind.
        textView.setTypeface(FontCache.getMtripFont(context));
        ImageViewWithCallBack imageViewWithCallBack = (ImageViewWithCallBack) view.findViewById(R.id.headerTransportLogoIV);
        this.headerLogo = imageViewWithCallBack;
        this.placeholderView = view.findViewById(R.id.iconTransportTV);
        imageViewWithCallBack.setImageCallBack(new DelegatingCallback(this, 13));
        this.transportNumberTV = (TextView) view.findViewById(R.id.transportNumberValueTV);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.personListRV);
        FlightInvitationDialog flightInvitationDialog = flightInvitationAdapter.fragment;
        Context context2 = flightInvitationDialog.getContext();
        // A fixed size lets RecyclerView skip a full layout request when only the person items
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new UtilsRecyclerView$SpeedyLinearLayoutManager(context2));
        // One dp is converted to pixels with the screen metrics, for example 3 px at density 3.0.
        // An index of -1 appends the decoration after any existing ones.
        int dimensionPixelSize = (int) AppUtils.dpToPx(1, view.getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new SpacingDecoration(dimensionPixelSize, 3), -1);
        // Each holder keeps one PersonAdapter for its whole life. Binding swaps its items through
        // a diff instead of creating a new adapter.
        PersonAdapter personAdapter = new PersonAdapter(flightInvitationDialog, new LinkedList());
        this.personAdapter = personAdapter;
        recyclerView.setAdapter(personAdapter);
        View findViewById = view.findViewById(R.id.addPersonLL);
        this.addPersonButton = findViewById;
        // The holder itself is the listener, and onClick filters clicks by view id.
        findViewById.setOnClickListener(this);
        this.transportDurationTV = (TextView) view.findViewById(R.id.transportDurationTV);
        this.durationTitleTV = (TextView) view.findViewById(R.id.durationTitleTV);
        this.codeDepartureTitleTV = (TextView) view.findViewById(R.id.codeDepartureTitleTV);
        this.codeArrivalTitleTV = (TextView) view.findViewById(R.id.codeArrivalTitleTV);
        this.timeDepartureTV = (TextView) view.findViewById(R.id.timeDepartureTV);
        this.timeArrivalTV = (TextView) view.findViewById(R.id.timeArrivalTV);
        this.jetLagCountTV = (TextView) view.findViewById(R.id.jetLagCountTV);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.addPersonLL) {
            int i = this.parentPosition;
            Class<AddPersonDialog> cls = AddPersonDialog.class;
            // The dialog's child fragment manager is used, so the new dialog belongs to
            // FlightInvitationDialog.
            FragmentManager childFragmentManager = this.adapter.fragment.getChildFragmentManager();
            String str = cls.toString();
            // The tag is the class's toString(). Removing any fragment with that tag first means
            // two quick taps leave only one AddPersonDialog.
            ActionDialogFragment.removeFragmentByTag(childFragmentManager, str);
            AddPersonDialog addPersonDialog = new AddPersonDialog();
            addPersonDialog.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
            Bundle bundle = new Bundle();
            bundle.putInt("parentPosition", i);
            addPersonDialog.setArguments(bundle);
            addPersonDialog.show(childFragmentManager, str);
        }
    }
}
