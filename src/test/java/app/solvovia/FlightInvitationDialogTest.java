/*
 * Robolectric tests that follow the trip screen's share deep link through to the flight invitation
 * dialog. Each test opens the trip screen with the device online and seeds a main trip into the
 * shared TripDatabase. It then fires the share link, picks the flight status option from the share
 * options dialog, and works with the invitation dialog, which it finds by its class-name tag. UI
 * steps are posted to the main looper, so the tests idle it after each action and wait for later
 * results in bounded loops of short sleeps. The finally blocks remove the seeded rows.
 */
package app.solvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.travel.destination.TripEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import addperson.AddPersonDialog;
import app.dialogs3.AlertDialogFragment;
import app.guide.deeplink.GuideDeepLinkHandler;
import app.guide.deeplink.TripLink;
import app.guide.store.TripDatabase;
import app.shareoptions.ShareOptionItem;
import app.shareoptions.ShareOptionsDialog;
import app.tasks.ConnectionMessages;
import server.Device;
import ui.list.BaseListAdapter;

@RunWith(RobolectricTestRunner.class)
public class FlightInvitationDialogTest {

    /** The trip screen, opened on a device that is online. */
    private static TripEntryActivity openOnlineTripScreen(Context context) {
        // Set before the activity is built, so that the trip screen's first load already sees the
        // device as online.
        Device.online(context, false);
        Intent intent = new Intent(context, TripEntryActivity.class);
        // These are the same launch extras that the transport tests' openTrip passes; this helper
        // differs only in setting the device online instead of signing in.
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        // Robolectric's setup() takes the activity through create, start and resume, so its views
        // and fragment manager are ready on return.
        return Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
    }

    @Test
    public void theSubmitButtonSharesTheFlightAlerts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripEntryActivity activity = openOnlineTripScreen(context);
        // The main trip has a public page.
        TripDatabase db = TripDatabase.getInstance(context);
        // Every trip-role relation is cleared, not only this trip's, so the row inserted below is
        // the only one marked as main.
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", new String[0]);
        // INSERT OR REPLACE lets the seed succeed even if an earlier test left a voyage 89 behind.
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME, ZPUBLIC_URL) VALUES (89, 'Porto', 'https://trips.example/89')", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN) VALUES (2, 89, 1)", new String[0]);
        try {
            // The trip menu's share link: it offers the trip's page, then the flight status row (offered for a trip with a flight).
            TripLink link = new TripLink(0);
            link.deeplink = "mtrip://share_no_social_network";
            new GuideDeepLinkHandler(link, activity).handleLink(false, activity);
            // Runs the posted fragment transaction, so the share dialog is added before it is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // Dialogs are tagged with Class.toString(), so the tag is the class's "class " prefix
            // plus its full name.
            ShareOptionsDialog share = (ShareOptionsDialog) activity.getSupportFragmentManager().findFragmentByTag(ShareOptionsDialog.class.toString());
            // The share dialog's list is found by walking its view tree; see findList.
            RecyclerView rows = findList(share.getView());
            // Waits at most 200 × 50 ms = 10 s for the adapter to exist and hold both rows; it
            // stops at the first pass where that holds.
            for (int i = 0; i < 200 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() < 2); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, rows.getAdapter().getItemCount());
            // Position 1 is the trip's page row; the flight status row is not asserted by
            // position.
            assertEquals(context.getString(R.string.Share_your_itinerary_page), ((ShareOptionItem) ((BaseListAdapter) rows.getAdapter()).getItem(1)).label);
            // The flight status option is chosen by passing onItemSelected an item of its type,
            // rather than by clicking a row in the list.
            share.onItemSelected(new ShareOptionItem(2, "SHARE_FLIGHT_STATUS_TYPE", ""));
            shadowOf(Looper.getMainLooper()).idle();
            // Idling above commits the dialog that the selection shows, so the lookup by
            // class-name tag finds it.
            FlightInvitationDialog invitation = (FlightInvitationDialog) activity.getSupportFragmentManager().findFragmentByTag(FlightInvitationDialog.class.toString());

            // The invitees are sent; no server answers here, so the connection error shows and the button comes back.
            invitation.submitButton.performClick();
            // Checked right after the click, before the looper runs, so the busy state must be set
            // synchronously by the click itself.
            assertTrue(invitation.submitButton.running);
            Fragment alert = null;
            // Waits at most 600 × 50 ms = 30 s, checking the invitation's child manager first and
            // then the activity's, since either may host the alert.
            for (int i = 0; i < 600 && alert == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                alert = invitation.getChildFragmentManager().findFragmentByTag(AlertDialogFragment.class.toString());
                if (alert == null) {
                    alert = activity.getSupportFragmentManager().findFragmentByTag(AlertDialogFragment.class.toString());
                }
            }
            assertNotNull(alert);
            assertEquals(ConnectionMessages.getConnectionErrorMessage(context), alert.getArguments().getString("KY_TEXT"));
            // INVISIBLE rather than GONE is what the button's progress view shows once the request
            // has ended.
            assertEquals(View.INVISIBLE, invitation.submitButton.progressView.getVisibility());
            // The error leaves the invitation dialog attached, so the user can try again.
            assertTrue(invitation.isAdded());
        } finally {
            // The database outlives a test in this JVM.
            db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION WHERE ZVOYAGEID = 89", new String[0]);
            // The relation row is deleted before the voyage it points to.
            db.execSQL("DELETE FROM ZVOYAGE WHERE ZIDMTRIP = 89", new String[0]);
        }
    }

    @Test
    public void theContactFormAddsEachInvitee() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripEntryActivity activity = openOnlineTripScreen(context);
        // The main trip 88, as the trip sync stores it.
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", new String[0]);
        // Trip 88 has no public URL, unlike trip 89 in the test above.
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN) VALUES (2, 88, 1)", new String[0]);
        try {
            TripLink link = new TripLink(0);
            link.deeplink = "mtrip://share_no_social_network";
            new GuideDeepLinkHandler(link, activity).handleLink(false, activity);
            shadowOf(Looper.getMainLooper()).idle();
            ShareOptionsDialog share = (ShareOptionsDialog) activity.getSupportFragmentManager().findFragmentByTag(ShareOptionsDialog.class.toString());
            // Here the flight status option is selected without first waiting for the share list's
            // rows.
            share.onItemSelected(new ShareOptionItem(2, "SHARE_FLIGHT_STATUS_TYPE", ""));
            shadowOf(Looper.getMainLooper()).idle();
            FlightInvitationDialog invitation = (FlightInvitationDialog) activity.getSupportFragmentManager().findFragmentByTag(FlightInvitationDialog.class.toString());
            // Waits at most 10 s for the invitation list's first row, which parentPosition 0 below
            // refers to.
            for (int i = 0; i < 200 && invitation.adapter.getItemCount() < 1; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The user adds two invitees through the contact form that a flight row's add button
            // opens: the row's add button shows the add-person dialog for its flight, whose contact
            // button opens the form. The flights' stored data is sealed with a key that stays empty
            // here, so the list holds its top row only, which has no add button: the add-person
            // dialog is shown as the row's click shows it, and from there the user clicks.
            for (String name : new String[]{"Ana", "Rui"}) {
                // A new add-person dialog is shown on each pass, so each name is entered through
                // its own form.
                AddPersonDialog addPerson = new AddPersonDialog();
                Bundle flight = new Bundle();
                flight.putInt("parentPosition", 0);
                addPerson.setArguments(flight);
                // Shown in the invitation's child manager with the class-name tag, which is how
                // the row's click shows it.
                addPerson.show(invitation.getChildFragmentManager(), AddPersonDialog.class.toString());
                shadowOf(Looper.getMainLooper()).idle();
                // requireView() works here only because the idle above committed the show
                // transaction.
                addPerson.requireView().findViewById(R.id.addContactBtn).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // The contact form is looked up in the invitation's child manager, because the
                // add-person dialog's contact button opens it there.
                View form = ((androidx.fragment.app.DialogFragment) invitation.getChildFragmentManager().findFragmentByTag(contact.CreateContactDialog.class.toString())).getView();
                ((EditTextFrameLayout) form.findViewById(R.id.firstNameET)).setText(name);
                ((EditTextFrameLayout) form.findViewById(R.id.lastNameET)).setText("Silva");
                ((EditTextFrameLayout) form.findViewById(R.id.emailET)).setText(name.toLowerCase() + "@example.com");
                // Each press of the form's add button should add one invitee, so the two passes
                // should give two.
                form.findViewById(R.id.addBtn).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The list is measured and laid out at a fixed 480 × 800 px before its adapter's first
            // item is read.
            invitation.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            invitation.recyclerView.layout(0, 0, 480, 800);
            // The top item, cast to SolvoVia, must hold both invitees: Ana and Rui, one from each
            // pass.
            assertEquals(2, ((app.flight.alert.SolvoVia) invitation.adapter.items.get(0)).invitees.size());
        } finally {
            db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION WHERE ZVOYAGEID = 88", new String[0]);
            db.execSQL("DELETE FROM ZVOYAGE WHERE ZIDMTRIP = 88", new String[0]);
        }
    }

    /**
     * Depth-first search that returns the first RecyclerView in pre-order, or null when the tree
     * has none; for a non-ViewGroup the loop condition fails at once.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
