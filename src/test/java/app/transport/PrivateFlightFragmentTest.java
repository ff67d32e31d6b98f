package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.TripEntryActivity;

import it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.gallerydialog.GalleryDialog;
import app.guide5.CovidListDialog;
import app.util.GuideHelpers;
import server.RunningServer;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
public class PrivateFlightFragmentTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void theFlightsCovidInformationListsItsEntries() throws Exception {
        TripEntryActivity activity = FlightInfoFragmentTest.openTrip();
        // A private flight as the trip sync stores it, with the airline's covid rules, opened as the trip's card opens it.
        String flight = "{\"id\":41,\"voyage_id\":88,\"transport_type\":\"Private Flight\",\"departure_city\":\"Lisbon\",\"arrival_city\":\"Oslo\","
                + "\"user_transport_amenities\":{\"amenity_covids\":[{\"headline\":\"Masks\",\"description\":\"Wear a mask on board.\"},"
                + "{\"headline\":\"Tests\",\"description\":\"No test needed.\"}]}}";
        Fragment dialog = openFlight(activity, flight, "Private Flight", 41);
        View button = dialog.getView().findViewById(R.id.checkOutCovidInfoBtn);
        for (int i = 0; i < 100 && button.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager manager = dialog.getChildFragmentManager();
        CovidListDialog list = (CovidListDialog) manager.findFragmentByTag(CovidListDialog.class.toString());
        assertNotNull(list);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerViewList);
        for (int i = 0; i < 100 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        List<String> texts = Screen.texts(rows);
        assertTrue(texts.toString(), texts.contains("Masks") && texts.contains("Tests"));
    }

    @Test
    public void aPrivateFlightShowsItsNumber() throws Exception {
        TripEntryActivity activity = FlightInfoFragmentTest.openTrip();
        // A helicopter flight with its operator's number, as the trip sync stores it.
        String flight = "{\"id\":42,\"voyage_id\":88,\"transport_type\":\"Helicopter\",\"departure_city\":\"Lisbon\",\"arrival_city\":\"Cascais\","
                + "\"transport_number\":\"HX 7\",\"departure\":\"2027-06-02T09:00:00+01:00\",\"departure_has_time\":true}";
        PrivateFlightFragment dialog = openFlight(activity, flight, "Helicopter", 42);
        FlightInfoFragmentTest.await(() -> false);
        assertTrue(dialog.getDialog() != null && dialog.getDialog().isShowing());
        assertTrue(Screen.texts(dialog.requireView()).contains("HX 7"));
    }

    @Test
    public void aTrackedFlightWithAnEstimateButNoScheduledDepartureStaysOpen() throws Exception {
        TripEntryActivity activity = FlightInfoFragmentTest.openTrip();
        // A tracked helicopter flight whose operator gave only the estimated departure.
        String flight = "{\"id\":43,\"voyage_id\":88,\"transport_type\":\"Helicopter\",\"departure_city\":\"Lisbon\",\"arrival_city\":\"Cascais\","
                + "\"transport_number\":\"HX 8\",\"is_tracked\":true,\"estimated_departure\":\"2027-06-02T09:30:00+01:00\"}";
        PrivateFlightFragment dialog = openFlight(activity, flight, "Helicopter", 43);
        FlightInfoFragmentTest.await(() -> false);
        assertTrue(dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing());
        assertTrue(Screen.texts(dialog.requireView()).contains("HX 8"));
    }

    @Test
    public void theFlightsTwoPhotosShowAndATapOpensTheGallery() throws Exception {
        Fragment gallery = openGallery();
        assertEquals(1, gallery.getArguments().getInt("current_selection"));
        // Its page shows that photo, as the stand-in serves coach_museum.png (solid orange).
        ImageView photo = gallery.requireView().findViewById(R.id.photoImageView);
        FlightInfoFragmentTest.await(() -> photo.getDrawable() instanceof IBitmapDrawable);
        assertTrue(Screen.shows(photo));
        assertEquals(0xffc8781e, ((IBitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured by its glyphs, as a device does
    public void theGallerysPreviousAndNextTurnThePhotoAndTheCounterFollows() throws Exception {
        View gallery = openGallery().requireView();
        ImageView photo = gallery.findViewById(R.id.photoImageView);
        TextView counter = gallery.findViewById(R.id.titleNumberOfPhotos);
        View previous = gallery.findViewById(R.id.previousPictureRL);
        View next = gallery.findViewById(R.id.nextPictureRL);
        awaitPhoto(photo, 0xffc8781e, true);
        assertEquals("2/2", counter.getText().toString());
        assertButtons(previous, "Previous", next, "Next", counter, "2/2");
        // The photo keeps the screen; the banners lie over it.
        assertEquals(Screen.bounds(gallery), Screen.bounds(photo));

        previous.performClick();
        awaitPhoto(photo, 0xffc8781e, false);
        assertEquals("1/2", counter.getText().toString());
        next.performClick();
        awaitPhoto(photo, 0xffc8781e, true);
        assertEquals("2/2", counter.getText().toString());
    }

    /** The views, each with its word, shown whole on the screen, none over another. */
    public static void assertButtons(Object... viewsAndWords) {
        for (int i = 0; i < viewsAndWords.length; i += 2) {
            View view = (View) viewsAndWords[i];
            assertTrue(viewsAndWords[i + 1] + " not shown", Screen.shows(view));
            assertEquals(viewsAndWords[i + 1], ((TextView) view).getText().toString());
            for (int j = 0; j < i; j += 2) {
                assertFalse(viewsAndWords[i + 1] + " over " + viewsAndWords[j + 1], Rect.intersects(Screen.bounds(view), Screen.bounds((View) viewsAndWords[j])));
            }
        }
    }

    /**
     * Runs the main looper, the app's work going on, until the photo shows a picture whose top left pixel is near the
     * colour or, with near false, far from it (30 s at most; a decode may differ in a colour's last bit).
     */
    private static void awaitPhoto(ImageView photo, int colour, boolean near) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(50)) {
            if (photo.getDrawable() instanceof IBitmapDrawable) {
                int pixel = ((IBitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0);
                int distance = Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                        + Math.abs(Color.blue(pixel) - Color.blue(colour));
                if (near == distance < 8) {
                    return;
                }
            }
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The gallery that a tap on the second of a private flight's two photos opens. */
    private static Fragment openGallery() throws Exception {
        TripEntryActivity activity = FlightInfoFragmentTest.openTrip();
        // A private flight with the operator's two photos of its cabin, as the trip sync stores it.
        String flight = "{\"id\":41,\"voyage_id\":88,\"transport_type\":\"Private Flight\",\"departure_city\":\"Lisbon\",\"arrival_city\":\"Oslo\","
                + "\"user_transport_amenities\":{\"amenity_photos\":[{\"large_url\":\"https://cdn.example/img/a/b/tile_museum.png\"},"
                + "{\"large_url\":\"https://cdn.example/img/a/b/coach_museum.png\"}]}}";
        Fragment dialog = openFlight(activity, flight, "Private Flight", 41);
        RecyclerView photos = dialog.requireView().findViewById(R.id.pictureAmenitiesRV);
        for (int i = 0; i < 100 && photos.getChildCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Screen.layOut(photos);
        }
        assertTrue(Screen.shows(photos.getChildAt(0)) && Screen.shows(photos.getChildAt(1)));
        Screen.tap(photos.getChildAt(1));
        return Screen.waitFor(activity, GalleryDialog.class);
    }

    /** The flight's dialog, opened as the trip's card opens it, with the flight as the trip sync stores it. */
    private static PrivateFlightFragment openFlight(TripEntryActivity activity, String flight, String type, int id) {
        GuideHelpers.showTransportDialog(flight, type, id, activity.getSupportFragmentManager(), activity);
        shadowOf(Looper.getMainLooper()).idle();
        return (PrivateFlightFragment) activity.getSupportFragmentManager().findFragmentByTag(PrivateFlightFragment.class.toString() + id);
    }
}
