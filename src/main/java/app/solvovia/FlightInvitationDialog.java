/*
 * Dialog that lists flight invitations, lets the user add or remove invitees per flight, and
 * submits through a WaitingButton. onViewCreated wires the back and edit buttons through
 * DialogClickListener and installs a FlightInvitationAdapter. It then enters non-edit mode without
 * rebinding and observes viewModel's live data with invitationObserver before dispatching its
 * request. editMode is state shared with the adapters: setEditMode updates the buttons and forces
 * every row to rebind so each row reads the flag again. addPersonToItem and PersonHolder both edit
 * a list from SolvoVia.copyList and swap it in after a diff. onDestroy clears views and
 * references.
 */
package app.solvovia;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;
import com.velbevik.view.component.police.WaitingButton;

import app.util2.UsageTracker;
import app.util2.AppUtils;

import app.cosmos.util.RecyclerSetup;

import app.dialogs3.ActionDialogFragment;

import guide.GuideDialog;

import contact.CreateContactDialog;

import persondialog.PersonFullScreenDialog;

import app.flight.alert.SolvoVia;
import app.flight.alert.Invitee;

import app.poi3.ListDiffCallback;

import app.background.task.PhotoRequest;

import app.ui3.ObserverDispatcher;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedList;

public class FlightInvitationDialog extends ActionDialogFragment {
    public FlightInvitationAdapter adapter;
    public View backButton;
    /**
     * Created in onCreate and read by FlightInvitationAdapter when it binds dates. Nulled in
     * onDestroy.
     */
    public DateTimeFormatter dateFormatter;
    public TextView editButton;
    /**
     * Read by FlightInvitationAdapter to enable add-person and by PersonAdapter to show delete
     * buttons. Changed only through setEditMode.
     */
    public boolean editMode;
    public StickyListHeadersRecyclerGridView recyclerView;
    public WaitingButton submitButton;
    public final PhotoRequest viewModel = new PhotoRequest(this, 6);
    public final ObserverDispatcher invitationObserver = new ObserverDispatcher(this, 3);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.flight_alert_invitation_dialog, viewGroup, false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        GuideDialog guideDialog = new GuideDialog(this, getActivity(), getTheme(), 5);
        guideDialog.setCancelable(true);
        // Feature 1 is FEATURE_NO_TITLE, which must be requested before any content is set. The
        // transparent background lets the layout draw its own frame.
        guideDialog.getWindow().requestFeature(1);
        guideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        guideDialog.setCanceledOnTouchOutside(true);
        return guideDialog;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.dateFormatter = AppUtils.getLongDateTimeFormatter(getContext());
        AppUtils.getTimeFormatter(getContext());
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View findViewById = view.findViewById(R.id.backBtn);
        this.backButton = findViewById;
        findViewById.setOnClickListener(new DialogClickListener(this, 0));
        TextView textView = (TextView) view.findViewById(R.id.editBtnTV);
        this.editButton = textView;
        // The edit button starts hidden (GONE); setEditMode changes its text but not its
        // visibility.
        textView.setVisibility(8);
        this.editButton.setOnClickListener(new DialogClickListener(this, 1));
        this.recyclerView = (StickyListHeadersRecyclerGridView) view.findViewById(R.id.recyclerViewList);
        FlightInvitationAdapter flightInvitationAdapter = new FlightInvitationAdapter(this, new ArrayList());
        this.adapter = flightInvitationAdapter;
        this.recyclerView.setAdapter(flightInvitationAdapter);
        RecyclerSetup.setup(this.recyclerView, false, 34, getContext());
        WaitingButton waitingButton = (WaitingButton) view.findViewById(R.id.waitingValidationBtn);
        this.submitButton = waitingButton;
        waitingButton.setAutoEndLoading(false);
        this.submitButton.setWaitingTask(new ObjectWrapper(this, 0));
        // Must come after the back, edit and submit buttons are assigned, because setEditMode uses
        // all three. Passing true skips the rebind while the list is still empty.
        setEditMode(false, true);
        PhotoRequest photoRequest = this.viewModel;
        // Observation is tied to the view lifecycle owner so it stops with the view. It starts
        // before the request is dispatched.
        photoRequest.liveData.observe(getViewLifecycleOwner(), this.invitationObserver);
        photoRequest.dispatchRequest();
        UsageTracker.trackActivity(getContext(), "flight invitation");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.viewModel.observe(this.invitationObserver);
        this.submitButton = null;
        // Headers are cleared while the reference is still set, and only then is the field nulled.
        AppUtils.clearListHeaders(this.recyclerView);
        this.recyclerView = null;
        AppUtils.stopIfCancellable(this.adapter);
        this.adapter = null;
        this.dateFormatter = null;
        this.editButton = null;
        this.backButton = null;
    }

    /**
     * z turns edit mode on or off, and z2 skips the rebind. In edit mode the edit button reads
     * "T", the back button turns INVISIBLE (4) so it keeps its space, and submit is GONE. Leaving
     * edit mode restores both buttons and the edit icon text.
     */
    public final void setEditMode(boolean z, boolean z2) {
        if (z) {
            this.editButton.setText("T");
            this.backButton.setVisibility(4);
            this.submitButton.setVisibility(8);
        } else {
            this.submitButton.setVisibility(0);
            this.backButton.setVisibility(0);
            this.editButton.setText(getString(R.string.edit_icon));
        }
        this.editMode = z;
        if (!z2) {
            FlightInvitationAdapter flightInvitationAdapter = this.adapter;
            if (flightInvitationAdapter != null) {
                ArrayList arrayList = flightInvitationAdapter.items;
                // The list is diffed against itself with PersonDiffCallback, whose contents never
                // compare equal. Every row therefore rebinds with the same data and picks up the
                // new editMode.
                PersonDiffCallback personDiffCallback = new PersonDiffCallback(arrayList, arrayList);
                AdapterListUpdateCallback adapterListUpdateCallback = new AdapterListUpdateCallback(flightInvitationAdapter);
                DiffUtil.calculateDiff(personDiffCallback).dispatchUpdatesTo(adapterListUpdateCallback);
            }
        }
    }

    /**
     * Code 10 opens CreateContactDialog and code 101 opens a full-screen PersonFullScreenDialog;
     * any other code does nothing. Both pass i as "parentPosition" and first remove any dialog
     * already shown under the same class tag.
     */
    public final void showPersonDialog(int i, int i2) {
        if (i2 == 10) {
            Class<CreateContactDialog> cls = CreateContactDialog.class;
            FragmentManager childFragmentManager = getChildFragmentManager();
            String str = cls.toString();
            ActionDialogFragment.removeFragmentByTag(childFragmentManager, str);
            CreateContactDialog createContactDialog = new CreateContactDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("parentPosition", i);
            createContactDialog.setArguments(bundle);
            createContactDialog.show(childFragmentManager, str);
        } else if (i2 == 101) {
            Class<PersonFullScreenDialog> cls2 = PersonFullScreenDialog.class;
            FragmentManager childFragmentManager2 = getChildFragmentManager();
            String str2 = cls2.toString();
            ActionDialogFragment.removeFragmentByTag(childFragmentManager2, str2);
            PersonFullScreenDialog personFullScreenDialog = new PersonFullScreenDialog();
            personFullScreenDialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
            Bundle bundle2 = new Bundle();
            bundle2.putInt("parentPosition", i);
            personFullScreenDialog.setArguments(bundle2);
            personFullScreenDialog.show(childFragmentManager2, str2);
        }
    }

    public final void addPersonToItem(int i, Invitee invitee) {
        FlightInvitationAdapter flightInvitationAdapter = this.adapter;
        // Does nothing unless the adapter exists, i is not negative and the email is valid.
        if (flightInvitationAdapter != null && i > -1 && AppUtils.isValidEmail(invitee.email)) {
            // The change is made on the list from SolvoVia.copyList. That list is diffed against
            // the current items before it replaces them.
            ArrayList copyList = SolvoVia.copyList(flightInvitationAdapter.items);
            SolvoVia solvoVia = (SolvoVia) AppUtils.getListItemOrNull(i, copyList);
            if (solvoVia != null) {
                LinkedList linkedList = solvoVia.invitees;
                // An invitee already present by equals is not added twice. An out-of-range i gives
                // no flight, yet the diff and swap still run.
                if (!linkedList.contains(invitee)) {
                    linkedList.add(invitee);
                }
            }
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback(flightInvitationAdapter.items, copyList));
            // items must already hold the new list when the diff is dispatched, because the
            // notifications make rows rebind from items.
            flightInvitationAdapter.items = copyList;
            diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(flightInvitationAdapter));
        }
    }
}
