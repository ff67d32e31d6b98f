/*
 * Robolectric tests of the trip's item editors against a local RunningServer. openTrip signs the
 * device in, starts TripEntryActivity and stores main trip 88. Each test then opens one editor the
 * way the trip screen does, fills it through its views and checks what reaches the server under
 * activities/88, transports/88 or accommodations/88. seedPlace primes the geocoder, pickPlace goes
 * through the place search, and formOf finds the form inside its dialog. await idles the main
 * looper while polling a condition.
 */
package com.velbevik.view.travel.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.widget.Filter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.velbevik.view.component.EditTextFrameLayout;

import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.view.travel.segment.accommodation.AddAccommodationFragment;
import com.velbevik.view.travel.segment.item.AddTripItemFragment;
import com.velbevik.view.travel.segment.transport.AddTransportFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import accommodation.ui.AddAccommodationDialog;
import app.async.AddTransportDialog;
import app.autocomplete.AutocompleteDialog;
import app.guide.deeplink.GuideDeepLinkHandler;
import app.guide.deeplink.TripLink;
import app.flight.search.SearchFlightResultDialog;
import app.guide.store.TripDatabase;
import app.transport.EventDetailFragment;
import app.util.GuideHelpers;
import server.Device;
import server.RunningServer;
import voyage.AddVoyageItemsDialog;

/** The trip's item editors, as the trip screen opens them, on the signed-in user's main trip 88. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TripItemEditorsTest.PlatformFilter.class)
public class TripItemEditorsTest {

    /** A Filter filters on its worker thread, as on a device (Robolectric's own shadow filters on the caller's). */
    @Implements(Filter.class)
    public static class PlatformFilter {
    }

    /**
     * A JUnit rule, so it applies around each test; server.get() reads the items the app sent.
     */
    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void eachEditorSendsNothingWhileItsRequiredFieldIsEmpty() throws Exception {
        TripEntryActivity activity = openTrip();
        // The trip menu's add link opens the activity editor; the transport and accommodation
        // screens' edit buttons open theirs, here for a new car and a new accommodation.
        submitEmpty(openActivityForm(activity).validationWaitingButton);
        AddTransportDialog.showDialog(0, "Car", "", activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // The dialogs are looked up under their class's toString(), so formOf finds them only if
        // showDialog adds them under that tag.
        submitEmpty(((AddTransportFragment) formOf(activity, AddTransportDialog.class.toString())).validationWaitingButton);
        AddAccommodationDialog.showDialog(0, 1, 0, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        submitEmpty(((AddAccommodationFragment) formOf(activity, AddAccommodationDialog.class.toString())).waitingValidationButton);
        assertTrue(server.get().list("activities/88").isEmpty());
        assertTrue(server.get().list("transports/88").isEmpty());
        assertTrue(server.get().list("accommodations/88").isEmpty());
    }

    @Test
    public void theAccommodationEditorSendsEachAccommodationToTheVoyageAndClosesAfterTheSync() throws Exception {
        TripEntryActivity activity = openTrip();
        // The travel sync that follows each save runs (its voyage download ends in the app's own
        // error: its key stays empty).
        Device.online(activity, true);
        // Each round seeds the geocoder with that round's hotel before opening a fresh dialog, so
        // the search finds only this name.
        for (String hotel : new String[] {"Hotel Avenida", "Casa do Rio"}) {
            seedPlace(hotel, 38.72, -9.14);
            AddAccommodationDialog.showDialog(0, 1, 0, activity.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            AddAccommodationFragment form = (AddAccommodationFragment) formOf(activity, AddAccommodationDialog.class.toString());
            pickPlace(form, form.depCityEditText.editText, hotel);
            // Waits, up to the default two seconds, until the form enables its validate text after
            // the place is picked.
            await(form.validateText::isEnabled);
            form.waitingValidationButton.performClick();
            // The count is read right after the click and the wait is for it to grow, so each
            // round checks for one new accommodation rather than a total.
            int sent = server.get().list("accommodations/88").size();
            await(() -> server.get().list("accommodations/88").size() > sent);
            // The save is accepted: no error, and the form closes once the sync has ended.
            await(30000, () -> activity.getSupportFragmentManager().findFragmentByTag(AddAccommodationDialog.class.toString()) == null);
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(AddAccommodationDialog.class.toString()));
        }
        assertEquals(2, server.get().list("accommodations/88").size());
        Map<?, ?> second = (Map<?, ?>) server.get().list("accommodations/88").get(1);
        assertEquals("Casa do Rio", second.get("name"));
        // The second accommodation's from date is the first day of the trip openTrip stores.
        assertEquals("2027-06-01", second.get("from_date"));
    }

    @Test
    public void theActivityEditorSendsEachActivityToTheVoyage() throws Exception {
        TripEntryActivity activity = openTrip();
        for (String museum : new String[] {"Tile Museum", "Coach Museum"}) {
            seedPlace(museum, 38.72, -9.11);
            AddTripItemFragment form = openActivityForm(activity);
            // The title goes in through the field's EditText, as typing would.
            form.titleField.getEditText().setText("Visit");
            pickPlace(form, form.venueField.editText, museum);
            // Same pattern as the accommodations: wait for the validate button, click, then wait
            // for the server's list to grow past the count read after the click.
            await(form.validateButton::isEnabled);
            form.validationWaitingButton.performClick();
            int sent = server.get().list("activities/88").size();
            await(() -> server.get().list("activities/88").size() > sent);
        }
        assertEquals(2, server.get().list("activities/88").size());
    }

    @Test
    public void theActivityFormsBackClosesTheFormAndLeavesTheTripScreenOpen() throws Exception {
        TripEntryActivity activity = openTrip();
        openActivityForm(activity).requireView().findViewById(R.id.backBtn).performClick();
        // The dialog's tag disappearing shows the form was dismissed; isFinishing then shows the
        // back button did not also finish the trip screen.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(AddVoyageItemsDialog.TAG) == null);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(AddVoyageItemsDialog.TAG));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anActivityDeletedFromItsDetailClosesTheDetail() throws Exception {
        TripEntryActivity activity = openTrip();
        // The activity is created on the server first, so its id can go into the stored item the
        // detail opens with.
        Map<String, Object> stored = server.get().create("activities/88", new java.util.HashMap<>(Map.of("name", "Tile workshop")));
        // The activity's row opens its detail with the item as the trip sync stores it (the user's own).
        String item = "{\"voyage_id\": 88, \"hk_and_creator_id\": 42, \"activities\": {\"id\": " + stored.get("id")
                + ", \"name\": \"Tile workshop\", \"activity_type\": \"activity\"}}";
        // Opened with kind activity, the detail is looked up below as EventDetailFragment by its
        // class's toString().
        GuideHelpers.showTransportDialog(item, "activity", 0, activity.getSupportFragmentManager(), activity);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment detail = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(EventDetailFragment.class.toString());
        detail.requireView().findViewById(R.id.waitingDeleteBtn).performClick();
        // Waits for both the server delete and the detail's dialog to be gone; getDialog returns
        // null once a DialogFragment has been dismissed and its view destroyed.
        await(() -> server.get().list("activities/88").isEmpty() && detail.getDialog() == null);
        assertTrue(server.get().list("activities/88").isEmpty());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(EventDetailFragment.class.toString()));
    }

    @Test
    public void aFlightsDetailsSavedFromItsFormCloseTheFormAfterTheSync() throws Exception {
        TripEntryActivity activity = openTrip();
        Device.online(activity, true);
        // The server holds a plane with no traveler details; after the save, its travelers_details
        // list must hold the seat.
        Map<String, Object> stored = server.get().create("transports/88", new java.util.HashMap<>(Map.of("transport_type", "Plane")));
        // The flight's edit button opens its form on the flight as the trip sync stores it.
        String flight = "{\"id\": " + stored.get("id") + ", \"voyage_id\": 88, \"transport_type\": \"Plane\", \"departure_city\": \"Lisbon\","
                + " \"arrival_city\": \"Porto\", \"user_infos\": {\"seat_number\": \"\", \"transport_class\": \"\"}}";
        SearchFlightResultDialog.showMessageDialog(flight, true, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        SearchFlightResultDialog form = (SearchFlightResultDialog) activity.getSupportFragmentManager().findFragmentByTag(SearchFlightResultDialog.class.toString());
        // The seat field is not set the moment the dialog shows, so the test waits for it to be
        // non-null before typing.
        await(() -> form.seatLayout != null);
        form.seatLayout.getEditText().setText("12A");
        form.submitButton.performClick();
        await(30000, () -> activity.getSupportFragmentManager().findFragmentByTag(SearchFlightResultDialog.class.toString()) == null);
        // The seat comes back in the first entry of the transport's travelers_details list on the
        // server, not under the user_infos key the form was given.
        assertEquals("12A", ((Map<?, ?>) ((List<?>) ((Map<?, ?>) server.get().list("transports/88").get(0)).get("travelers_details")).get(0)).get("seat_number"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SearchFlightResultDialog.class.toString()));
    }

    @Test
    public void aFlightWithoutTravelerDetailsGetsTheSeatSavedFromItsForm() throws Exception {
        TripEntryActivity activity = openTrip();
        Device.online(activity, true);
        Map<String, Object> stored = server.get().create("transports/88", new java.util.HashMap<>(Map.of("transport_type", "Plane")));
        // A flight that no traveler details were ever given for: the sync stores it without user_infos.
        String flight = "{\"id\": " + stored.get("id") + ", \"voyage_id\": 88, \"transport_type\": \"Plane\", \"departure_city\": \"Lisbon\","
                + " \"arrival_city\": \"Porto\"}";
        SearchFlightResultDialog.showMessageDialog(flight, true, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        SearchFlightResultDialog form = (SearchFlightResultDialog) activity.getSupportFragmentManager().findFragmentByTag(SearchFlightResultDialog.class.toString());
        await(() -> form.seatLayout != null);
        form.seatLayout.getEditText().setText("12A");
        form.submitButton.performClick();
        await(30000, () -> activity.getSupportFragmentManager().findFragmentByTag(SearchFlightResultDialog.class.toString()) == null);
        assertEquals("12A", ((Map<?, ?>) ((List<?>) ((Map<?, ?>) server.get().list("transports/88").get(0)).get("travelers_details")).get(0)).get("seat_number"));
    }

    @Test
    public void theTransportEditorSendsEachTransportToTheVoyage() throws Exception {
        TripEntryActivity activity = openTrip();
        for (String company : new String[] {"Lisbon Cars", "Tagus Rent"}) {
            AddTransportDialog.showDialog(0, "Car", "", activity.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            AddTransportFragment form = (AddTransportFragment) formOf(activity, AddTransportDialog.class.toString());
            // The company is typed first, then both places. Each pickPlace follows its own
            // seedPlace, since each seedPlace leaves the geocoder with just that one address.
            form.companyField.getEditText().setText(company);
            seedPlace("Airport", 38.77, -9.13);
            pickPlace(form, form.departureField.editText, "Airport");
            seedPlace("Oriente Station", 38.76, -9.10);
            pickPlace(form, form.arrivalField.editText, "Oriente Station");
            await(form.validateButton::isEnabled);
            form.validationWaitingButton.performClick();
            int sent = server.get().list("transports/88").size();
            await(() -> server.get().list("transports/88").size() > sent);
        }
        assertEquals(2, server.get().list("transports/88").size());
    }

    /** The device's geocoder knows one place of the name, as the place search finds it. */
    private static void seedPlace(String name, double latitude, double longitude) {
        // Locale.getDefault() gives the address the same locale the device under test runs in.
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(name);
        address.setLocality("Lisbon");
        address.setCountryName("Portugal");
        address.setAddressLine(0, name + ", Lisbon");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        // Replaces what the shadowed geocoder returns with a list of this one address, so the next
        // search can only find this place.
        shadowOf(PlacesClient.geocoder(RuntimeEnvironment.getApplication())).setFromLocation(List.of(address));
    }

    /** The user taps the place field, types the name in the search that opens and taps the first place found. */
    private static void pickPlace(Fragment form, View field, String typed) throws Exception {
        // Clicking the field opens AutocompleteDialog in the form's child manager, so it is looked
        // up there after an idle.
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AutocompleteDialog search = (AutocompleteDialog) form.getChildFragmentManager().findFragmentByTag(AutocompleteDialog.class.toString());
        View searchView = search.requireView();
        ((EditTextFrameLayout) searchView.findViewById(R.id.editTextFL)).getEditText().setText(typed);
        RecyclerView list = searchView.findViewById(R.id.recyclerViewList);
        // The dialog's list is not laid out on its own here, so each poll measures it to an exact
        // 1080 by 1920 and lays it out; only then do its rows exist as children that can be
        // clicked.
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.isShown() && list.getChildCount() > 0;
        });
        // The first row is taken, so the seeded address must come first in the results.
        list.getChildAt(0).performClick();
        // Done when the search dialog is gone or no longer showing; either shows the pick was
        // taken.
        await(() -> search.getDialog() == null || !search.getDialog().isShowing());
    }

    /** The trip screen of the signed-in user's main trip 88, stored as the trip sync stores it, online. */
    private static TripEntryActivity openTrip() {
        Context context = RuntimeEnvironment.getApplication();
        Device.signIn(context);
        // Offline until a test turns it on with Device.online(..., true), as the accommodation and
        // flight tests do.
        Device.online(context, false);
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        // The trip rows below are written after setup has run, so only work done after that sees
        // them.
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        TripDatabase db = TripDatabase.getInstance(context);
        // Deleting every role relation first leaves voyage 88 as the only main trip, whatever
        // earlier tests stored.
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        // ZISMAIN 1 with role 2 makes voyage 88 the main trip, the voyage whose server lists the
        // asserts read.
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);
        // The trip runs June 1-8, 2027.
        db.execSQL("INSERT OR REPLACE INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZSTARTDATE, ZENDDATE) VALUES (1, 1, 0, 1811808000, 1812412800)", new String[0]);
        return activity;
    }

    /** The trip menu's add link opens the activity form. */
    private static AddTripItemFragment openActivityForm(TripEntryActivity activity) {
        TripLink link = new TripLink(0);
        link.deeplink = "mtrip://add_voyage_items";
        // The add-items link is handled as the trip menu would handle it, which opens
        // AddVoyageItemsDialog with the activity form inside.
        new GuideDeepLinkHandler(link, activity).handleLink(false, activity);
        shadowOf(Looper.getMainLooper()).idle();
        return (AddTripItemFragment) formOf(activity, AddVoyageItemsDialog.TAG);
    }

    /** The form that the dialog of the tag hosts. */
    private static Fragment formOf(TripEntryActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Takes the first fragment the dialog's child manager holds, which is its form.
        return dialog.getChildFragmentManager().getFragments().get(0);
    }

    /** The user taps the form's button with its required field empty: nothing runs. */
    private static void submitEmpty(WaitingButton button) throws Exception {
        button.performClick();
        // A condition that never holds makes await always spend the full two seconds idling the
        // main looper, time for any send the click started to show.
        await(() -> false);
        assertFalse(button.running);
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Two seconds is the default; the waits that include a sync pass 30000.
        await(2000, done);
    }

    private static void await(long millis, BooleanSupplier done) throws Exception {
        // Each round checks the condition, then idles the main looper and sleeps 50 ms. It ends on
        // success or once millis have passed and never fails on timeout, leaving that to the
        // caller's asserts.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle after the loop runs anything still posted, so the caller's asserts see it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
