/*
 * Robolectric tests for the activity's itinerary list and its arrival and departure form. Each
 * test seeds TripDatabase rows with SQL before building the activity. Rows and dates load on
 * background executors and reach the views through the main looper, so the tests poll with sleeps
 * and looper idling. openForm waits until the arrival day shows. tapDay clicks a date in the date
 * picker's month grids. shown joins the four date TextViews, and assertShows compares that text
 * with the expected days formatted the same way.
 */
package com.velbevik.view.itinerary.suggested;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;
import app.trip.TripInfo;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FenvoLioActivityTest {

    @Test
    public void showsTheSuggestedItineraryList() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        // A suggested itinerary is an active template trip of the selected guide; its translated
        // names come with the guide's content (ZTRIPINFO), here none, so the trip's own name shows.
        db.execSQL("CREATE TABLE IF NOT EXISTS ZTRIPINFO (ZTRIPIDSHARE INTEGER, ZLANGUAGE TEXT, ZNAME TEXT, ZTHEME TEXT, ZDESC TEXT)", new String[0]);
        // ZTRIP.ZGUIDE = 7 matches ZGUIDE.ZIDMTRIP = 7, which ties the template trip to the guide
        // marked selected.
        db.execSQL("INSERT OR REPLACE INTO ZGUIDE (ZIDMTRIP, ZSKU, ZISSELECTED) VALUES (7, 'oslo', 1)", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZTRIP (Z_PK, ZIDSHARE, ZGUIDE, ZNAME, ZISTEMPLATE, ZISACTIVE, ZDURATION) VALUES (901, 31, 7, 'Oslo in 3 days', 1, 1, 3)", new String[0]);

        FenvoLioActivity activity = Robolectric.buildActivity(FenvoLioActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.onlineBtn).getVisibility());
        assertSame(activity.itineraryAdapter, activity.itineraryList.getAdapter());
        assertNotNull(activity.repositoryViewModel);
        assertNotNull(activity.lifecycleBinder);

        // The rows are built on the executors and handed to the list on the main thread.
        for (int i = 0; i < 300 && activity.itineraryAdapter.getItemCount() < 4; i++) {
            // The sleep lets the executor threads finish, and idle runs what they posted to the
            // main looper. The loop stops at four rows or after 300 rounds of about 50 ms (about
            // 15 s), so a shortfall fails at the count assertion instead of hanging.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // "Your itinerary" with the no-trip row, then "Suggested itineraries" with the template trip.
        assertEquals(4, activity.itineraryAdapter.getItemCount());
        assertEquals(context.getString(R.string.Your_Itinerary), ((TripInfo) activity.itineraryAdapter.getItem(0)).name);
        assertEquals(-1001, ((TripInfo) activity.itineraryAdapter.getItem(1)).state);
        assertEquals(context.getString(R.string.Suggested_Itineraries), ((TripInfo) activity.itineraryAdapter.getItem(2)).name);
        TripInfo suggested = (TripInfo) activity.itineraryAdapter.getItem(3);
        assertEquals("Oslo in 3 days", suggested.name);
        // tripId is taken from Z_PK (901), not from ZIDSHARE (31).
        assertEquals(901, suggested.tripId);
    }

    @Test
    public void okKeepsTheTripsDates() throws InterruptedException {
        // The main trip and its voyage's role as the sync writes them: 18 to 19 Dec 2026, in epoch seconds.
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        // 1797552000 is 20805 days of 86400 seconds after the epoch, which is midnight UTC on 18
        // Dec 2026; the end value is exactly one day later.
        db.execSQL("INSERT INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZISACTIVE, ZSTARTDATE, ZENDDATE) VALUES (1, 1, 0, 1, 1797552000, 1797638400)", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN, ZSTARTDATE, ZENDDATE) VALUES (2, 77, 1, 1797552000, 1797638400)", new String[0]);
        FenvoLioActivity form = openForm();
        // The button is expected to finish the activity. The second openForm then reads the stored
        // dates back into a new activity, which shows whether saving kept the trip's own dates.
        form.findViewById(R.id.createYourItineraryBtn).performClick();
        await(form::isFinishing);
        assertShows(openForm(), LocalDate.of(2026, 12, 18), LocalDate.of(2026, 12, 19));
    }

    @Test
    public void arrivingOnATripWithoutDatesKeepsThePickedDays() throws InterruptedException {
        // A main trip without dates: the form offers today to two days on.
        TripDatabase.getInstance(RuntimeEnvironment.getApplication()).execSQL("INSERT INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZISACTIVE) VALUES (1, 1, 0, 1)", new String[0]);
        FenvoLioActivity form = openForm();
        form.findViewById(R.id.dateTripArrivalLL).performClick();
        await(() -> form.getSupportFragmentManager().findFragmentByTag("DATE_RANGE_PICKER") != null);
        View picker = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("DATE_RANGE_PICKER")).requireView();
        LocalDate today = LocalDate.now();
        // A range picker takes the first tap as the start and the second as the end. This one-day
        // range differs from the two-day range the form offers, so a match shows that the picked
        // days were kept.
        tapDay(picker, today);
        tapDay(picker, today.plusDays(1));
        // The confirm button uses the Material library's own id, not an id from the app's R class.
        picker.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        assertShows(form, today, today.plusDays(1));
    }

    /** Taps the day in the picker's month grids. */
    public static void tapDay(View view, LocalDate day) {
        // Walks the view tree depth first. Each grid cell holds its day as epoch millis at UTC
        // midnight; for example, 18 Dec 2026 is 1797552000000.
        if (view instanceof GridView grid) {
            for (int i = 0; i < grid.getCount(); i++) {
                // Long.equals returns false for a null or non-Long item, so only real day cells
                // can match.
                if (Long.valueOf(day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()).equals(grid.getItemAtPosition(i))) {
                    grid.performItemClick(null, i, i);
                }
            }
        } else if (view instanceof android.view.ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                tapDay(group.getChildAt(i), day);
            }
        }
    }

    private static FenvoLioActivity openForm() throws InterruptedException {
        FenvoLioActivity form = Robolectric.buildActivity(FenvoLioActivity.class).setup().get();
        // The dates load asynchronously, so the form counts as ready only once the arrival day
        // TextView has text.
        await(() -> form.findViewById(R.id.dayNumberArrivalTV) != null && ((TextView) form.findViewById(R.id.dayNumberArrivalTV)).length() > 0);
        return form;
    }

    /** Arriving and Departing show these days as the user reads them: day, month and year. */
    private static void assertShows(FenvoLioActivity form, LocalDate arriving, LocalDate departing) throws InterruptedException {
        // The formatter uses the default locale. For example, 18 and 19 Dec 2026 give "18 Dec
        // 2026, 19 Dec 2026", so the month TextView must show month and year together.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd MMM y");
        String days = arriving.format(format) + ", " + departing.format(format);
        // The code waits first, then asserts, so a timeout fails with both the expected and the
        // shown strings in the message.
        await(() -> days.equals(shown(form)));
        assertEquals(days, shown(form));
    }

    private static String shown(FenvoLioActivity form) {
        // The order of these ids fixes the layout of the joined string: arrival day, arrival
        // month, then departure day and month.
        int[] ids = {R.id.dayNumberArrivalTV, R.id.monthArrivalTV, R.id.dayNumberDepartureTV, R.id.monthDepartureTV};
        String[] texts = new String[4];
        for (int i = 0; i < 4; i++) {
            texts[i] = ((TextView) form.findViewById(ids[i])).getText().toString();
        }
        return texts[0] + " " + texts[1] + ", " + texts[2] + " " + texts[3];
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 300 × 50 ms, about 15 s. It returns quietly on timeout, so the
        // caller's next assertion reports the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
