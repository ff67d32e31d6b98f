/*
 * Runs a full place-reviews flow against a RunningServer. It downloads and selects the lisbon
 * guide, stores a review for place 100 straight into ZREVIEW, and opens that place's page. It then
 * clicks "Read the reviews" and expects a shown ReviewDialog listing the review's text and author.
 * Views and dialogs appear only after later work, so each wait goes through await, which idles the
 * main looper between checks.
 */
package app.reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.poi.BrowseResultPoiGeofenceActivity;
import com.velbevik.view.poi.NearbyPlacesTest;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.guide.store.TripDatabase;
import app.poi3.GuideQueries;
import server.RunningServer;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
public class ReviewFragmentTest {

    /**
     * As a JUnit rule, the server is set up around each test method.
     */
    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void aPlacesReviewsOpenFromItsPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The download's work output must carry KEY_MODE 122; the -1 default makes a missing key
        // fail the assert instead of throwing.
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        TripDatabase db = TripDatabase.getInstance(context);
        GuideQueries.selectGuide("lisbon", db);
        // A traveller's review of the Tile Museum, as the review sync stores it.
        db.execSQL("INSERT INTO ZREVIEW (ZIDMTRIP, ZPOI, ZNAME, ZTEXT, ZLANGUAGE, ZRATING) VALUES (7, 100, 'Ana', 'Beautiful tiles', 'en', 5)", new String[0]);
        // The Tile Museum's page, as a geofence notification opens it.
        BrowseResultPoiGeofenceActivity activity = NearbyPlacesTest.openPlacePage(context, 100);
        // One-element arrays let the polling lambdas hand back what they found, since captured
        // locals must be effectively final.
        View[] read = new View[1];
        await(() -> {
            // The pager is laid out again on every poll, before the link is looked up.
            Screen.layOut(activity.findViewById(R.id.pager));
            read[0] = activity.findViewById(R.id.readTheReviewTV);
            return read[0] != null && read[0].isShown() && Screen.texts(read[0]).contains("Read the reviews");
        });
        assertTrue(Screen.texts(read[0]).contains("Read the reviews"));
        // Its "Read the reviews" link opens the place's reviews.
        read[0].performClick();
        DialogFragment[] reviews = new DialogFragment[1];
        // The condition short-circuits, so getDialog and the text search run only once the dialog
        // is found.
        await(() -> (reviews[0] = (DialogFragment) Screen.find(activity.getSupportFragmentManager(), ReviewDialog.class)) != null && reviews[0].getDialog() != null
                && Screen.texts(reviews[0].requireView()).contains("Beautiful tiles"));
        assertTrue(reviews[0].getDialog().isShowing());
        // Ana's review is listed.
        assertTrue(Screen.texts(reviews[0].requireView()).toString(), Screen.texts(reviews[0].requireView()).containsAll(java.util.List.of("Beautiful tiles", "Ana")));
    }

    /**
     * Polls every 50 ms for up to 30 s, idling the main looper before each retry. On timeout it
     * returns without failing and leaves that to the caller's assertion. The final idle runs tasks
     * posted during the last check.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
