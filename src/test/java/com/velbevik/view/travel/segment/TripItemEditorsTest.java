package com.velbevik.view.travel.segment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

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
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

import accommodation.ui.AddAccommodationDialog;
import app.async.AddTransportDialog;
import app.guide.deeplink.GuideDeepLinkHandler;
import app.guide.deeplink.TripLink;
import app.guide.store.TripDatabase;
import app.poi3.UserProfile;
import app.util2.UserPreferences;
import server.RunningServer;
import voyage.AddVoyageItemsDialog;

/** The trip's item editors, as the trip screen opens them, on the signed-in user's main trip 88. */
@RunWith(RobolectricTestRunner.class)
public class TripItemEditorsTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void theActivityEditorShowsInTheAddItemsDialogAndSendsNoItemWithoutItsTitle() throws Exception {
        TripEntryActivity activity = openTrip();
        // The trip menu's add link opens the dialog of the trip's items.
        TripLink link = new TripLink(0);
        link.deeplink = "mtrip://add_voyage_items";
        new GuideDeepLinkHandler(link, activity).handleLink(false, activity);
        shadowOf(Looper.getMainLooper()).idle();
        AddTripItemFragment form = (AddTripItemFragment) formOf(activity, AddVoyageItemsDialog.TAG);
        assertTrue(form.titleField.isShown());
        submitEmpty(form.validationWaitingButton);
        assertTrue(server.get().list("activities/88").isEmpty());
    }

    @Test
    public void theTransportEditorShowsInItsDialogAndSendsNothingWithoutItsPlaces() throws Exception {
        TripEntryActivity activity = openTrip();
        // As the transport screen's edit button opens it, for a car.
        AddTransportDialog.showDialog(0, "Car", "", activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        AddTransportFragment form = (AddTransportFragment) formOf(activity, AddTransportDialog.class.toString());
        assertTrue(form.companyField.isShown());
        submitEmpty(form.validationWaitingButton);
        assertTrue(server.get().list("transports/88").isEmpty());
    }

    @Test
    public void theAccommodationEditorShowsInItsDialogAndSendsNothingWithoutItsPlace() throws Exception {
        TripEntryActivity activity = openTrip();
        // As the accommodation screen's edit button opens it, here for a new one.
        AddAccommodationDialog.showDialog(0, 1, 0, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        AddAccommodationFragment form = (AddAccommodationFragment) formOf(activity, AddAccommodationDialog.class.toString());
        assertTrue(form.depCityEditText.isShown());
        submitEmpty(form.waitingValidationButton);
        assertTrue(server.get().list("accommodations/88").isEmpty());
    }

    /** The trip screen of the signed-in user's main trip 88, stored as the trip sync stores it, online. */
    private static TripEntryActivity openTrip() {
        Context context = RuntimeEnvironment.getApplication();
        UserProfile user = new UserProfile();
        user.zipCode = 1;
        user.country = "secret-key";
        user.street = "Traveller";
        user.sortOrder = 42;
        UserPreferences.getInstance(context).saveUserData(user, context);
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE) VALUES (1, 1, 0)", new String[0]);
        return activity;
    }

    /** The form that the dialog of the tag hosts. */
    private static Fragment formOf(TripEntryActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getChildFragmentManager().getFragments().get(0);
    }

    /** The user taps the form's button with its required field empty: nothing runs. */
    private static void submitEmpty(WaitingButton button) throws Exception {
        button.performClick();
        await(() -> false);
        assertFalse(button.running);
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 2000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
