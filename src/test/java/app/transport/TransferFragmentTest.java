/*
 * Opens a transfer's dialog in a Robolectric activity backed by a running test server. It waits
 * for the departure weather to load, then checks the temperatures shown, the hidden arrival
 * weather and how many weather requests reached the server. The dialog is looked up by tag only
 * after the main looper has run, and the test then alternates sleeping and idling until the
 * weather view shows.
 */
package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.TripEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util.GuideHelpers;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class TransferFragmentTest {

    /**
     * JUnit needs a rule field to be public; the rule wraps each test, and its get() exposes the
     * recorded request strings counted at the end.
     */
    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void theDepartureWeatherShowsTheServersTemperatureForItsPlace() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        // A transfer from Lisbon as the trip sync stores it, opened as the trip's card opens it (TripEntryCallbacks).
        // The server knows no place near Faro, where it arrives.
        String transfer = "{\"id\":31,\"voyage_id\":88,\"transport_type\":\"Transfer\",\"departure_city\":\"Lisbon\",\"departure_lat\":38.71,"
                + "\"departure_lng\":-9.13,\"arrival_city\":\"Faro\",\"arrival_lat\":37.02,\"arrival_lng\":-7.93}";
        GuideHelpers.showTransportDialog(transfer, "Transfer", 31, activity.getSupportFragmentManager(), activity);
        // Runs the work posted to the main looper, so the dialog's commit lands before the lookup
        // by tag below.
        shadowOf(Looper.getMainLooper()).idle();
        TransferFragment dialog = (TransferFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TransferFragment.class.toString());
        View weather = dialog.getView().findViewById(R.id.weatherDepartureView);
        // Polls at most 300 times at 50 ms, about 15 s; the sleep gives the server time to answer,
        // and each idle delivers what was posted back to the main thread.
        for (int i = 0; i < 300 && weather.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, weather.getVisibility());
        // Lisbon's temperature now (21.5 C) from the server's places, then its days (16 to 24 C first), in the default unit.
        List<String> texts = new ArrayList<>();
        collectTexts(weather, texts);
        // 21.5 C is 70.7 F, and 16 and 24 C are 60.8 and 75.2 F, so whole rounded degrees are
        // expected.
        assertTrue(texts.toString(), texts.contains("71\u2109"));
        assertTrue(texts.toString(), texts.contains("61\u2109 | 75\u2109"));
        // Faro's weather is refused, and with nothing cached for it the arrival weather stays hidden.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.weatherArrivalView).getVisibility());
        // Exactly two current-weather GETs must arrive, so a retry or a skipped call changes the
        // count.
        assertEquals(2, server.get().requests.stream().filter(r -> r.equals("GET localhost/data/2.5/weather")).count());
    }

    /**
     * Collects the text of every TextView depth-first in child order, without checking visibility.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
