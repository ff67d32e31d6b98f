/*
 * One Robolectric test that opens the car, transfer and train dialogs in turn on a signed-in trip
 * screen, using FlightInfoFragmentTest's openTrip and await. Each dialog gets its own item JSON
 * with a comment and both route ends, and is opened through GuideHelpers.showTransportDialog. The
 * test checks that the comment shows and the route button is visible, then dismisses the dialog
 * before opening the next.
 */
package app.transport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.TripEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.util.GuideHelpers;
import server.RunningServer;
import server.Screen;

/** The car, transfer and train dialogs of the trip screen, on items as the trip sync stores them. */
@RunWith(RobolectricTestRunner.class)
public class GroundTransportDialogsTest {

    /**
     * The server rule runs around the test, as in the flight tests.
     */
    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void eachGroundTransportShowsItsCommentsAndItsRoute() throws Exception {
        TripEntryActivity activity = FlightInfoFragmentTest.openTrip();
        // Each transport type is mapped to the dialog class it should open; Map.of has no defined
        // iteration order.
        Map<String, Class<?>> dialogs = Map.of("Car", TransportDetailFragment.class, "Transfer", TransferFragment.class, "Train", TransportFragment.class);
        // Incremented before use, so the three items get ids 71, 72 and 73 in iteration order.
        int id = 70;
        for (Map.Entry<String, Class<?>> type : dialogs.entrySet()) {
            id++;
            String item = "{\"id\":" + id + ",\"voyage_id\":88,\"transport_type\":\"" + type.getKey() + "\",\"departure_city\":\"Lisbon\",\"arrival_city\":\"Porto\","
                    + "\"departure_address\":\"Rua Augusta 1\",\"arrival_address\":\"Rua das Flores 2\",\"departure_lat\":38.71,\"departure_lng\":-9.13,"
                    + "\"arrival_lat\":41.15,\"arrival_lng\":-8.61,\"departure\":\"2027-06-03T09:00:00+01:00\",\"departure_has_time\":true,"
                    + "\"comments\":\"Pick-up at the hotel door\"}";
            // The item's card opens its dialog (TripEntryCallbacks).
            GuideHelpers.showTransportDialog(item, type.getKey(), id, activity.getSupportFragmentManager(), activity);
            shadowOf(Looper.getMainLooper()).idle();
            // Unlike the flight dialogs, these are looked up by the class's toString() alone,
            // without the id.
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getValue().toString());
            // Waits at most about 3 s for the comment to appear before the texts are read.
            FlightInfoFragmentTest.await(() -> Screen.texts(dialog.requireView()).contains("Pick-up at the hotel door"));
            List<String> texts = Screen.texts(dialog.requireView());
            assertTrue(type.getKey() + " " + texts, dialog.getDialog().isShowing() && texts.contains("Pick-up at the hotel door"));
            // The route button must show, since each item has both departure and arrival
            // coordinates.
            assertTrue(type.getKey(), dialog.requireView().findViewById(R.id.mapRouteBtn).isShown());
            // Dismissed and idled, so the next type's dialog opens on a clear screen.
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
