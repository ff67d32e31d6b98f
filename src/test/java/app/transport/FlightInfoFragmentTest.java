/*
 * Robolectric tests for the flight info dialog and the airport guide reached from it, run with a
 * RunningServer rule. openTrip signs in and builds the trip screen. Each test then opens a
 * transport dialog through GuideHelpers.showTransportDialog with the FLIGHT JSON and finds it by
 * class-name tag plus id. openAirportGuide goes on from that dialog's departure airport Guide
 * button to the nested GuideBrowserFragment. Guide tests first run GuideDownload for a sku and
 * require its KEY_MODE output to be 122. The await, fix and openTrip helpers are package-visible
 * and also used by other test classes here.
 */
package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.TripEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

import app.airport.AirportGuideFragment;
import app.guide.store.TripDatabase;
import app.guide4.GuideBrowserFragment;
import app.util.GuideHelpers;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;
import server.Device;
import server.RunningServer;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
public class FlightInfoFragmentTest {

    @Rule
    public final RunningServer server = new RunningServer();

    /** A tracked flight Lisbon-Oslo as the trip sync stores it: the user's seat, a fellow traveller, the airline's covid rules. */
    static final String FLIGHT = "{\"id\":51,\"voyage_id\":88,\"transport_type\":\"Plane\",\"departure_city\":\"Lisbon\",\"arrival_city\":\"Oslo\","
            + "\"airline_code\":\"TP\",\"flight_number\":\"1234\",\"airline_company\":\"TAP\",\"is_tracked\":true,"
            + "\"departure\":\"2027-06-01T10:00:00+01:00\",\"estimated_departure\":\"2027-06-01T10:20:00+01:00\",\"departure_has_time\":true,"
            + "\"arrival\":\"2027-06-01T15:00:00+02:00\",\"arrival_has_time\":true,\"reservation_reference\":\"ABC123\","
            + "\"departure_lat\":38.77,\"departure_lng\":-9.13,\"arrival_lat\":60.19,\"arrival_lng\":11.10,"
            + "\"transport_departure_airport\":{\"iata\":\"LIS\",\"name\":\"Lisbon Airport\",\"latitude\":38.77,\"longitude\":-9.13},"
            + "\"transport_arrival_airport\":{\"iata\":\"OSL\",\"name\":\"Oslo Airport\",\"latitude\":60.19,\"longitude\":11.10},"
            + "\"user_infos\":{\"seat_number\":\"12A\",\"transport_class\":\"Eco\"},\"other_user_infos\":[{\"first_name\":\"Ana\",\"last_name\":\"Silva\",\"seat_number\":\"12B\"}],"
            + "\"user_transport_amenities\":{\"amenity_covids\":[{\"headline\":\"Masks\",\"description\":\"Wear a mask on board.\"}],"
            + "\"amenity_photos\":[{\"large_url\":\"https://cdn.example/img/a/b/tile_museum.png\"}]}}";

    @Test
    public void aFlightOfTheTripShowsItsNumberItsStatusAndItsTravellers() throws Exception {
        TripEntryActivity activity = openTrip();
        // The flight's card opens its dialog (TripEntryCallbacks).
        GuideHelpers.showTransportDialog(FLIGHT, "Plane", 51, activity.getSupportFragmentManager(), activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The tag is the class's toString() followed by the flight id, here
        // "...FlightInfoFragment" + 51.
        FlightInfoFragment dialog = (FlightInfoFragment) activity.getSupportFragmentManager().findFragmentByTag(FlightInfoFragment.class.toString() + 51);
        View view = dialog.requireView();
        // Waits until the fellow traveller's name appears in the dialog's texts, at most about 3
        // s.
        await(() -> Screen.texts(view).contains("Ana Silva"));
        assertTrue(dialog.getDialog().isShowing());
        // Expected as airline code, a space, then flight number: "TP" and "1234" give "TP 1234".
        assertEquals("TP 1234", ((TextView) view.findViewById(R.id.transportNumberValueTV)).getText().toString());
        assertEquals("Delayed", ((TextView) view.findViewById(R.id.cancelledTV)).getText().toString());
        assertTrue(Screen.shows(view.findViewById(R.id.cancelledTV)));
        List<String> texts = Screen.texts(view);
        // The full text list is the failure message, so a failing run shows what was on screen.
        assertTrue(texts.toString(), texts.contains("12A") && texts.contains("Ana Silva") && texts.contains("Health & Medical"));
        // The cabin's photo lies below the fold: the user scrolls the dialog down to it.
        androidx.recyclerview.widget.RecyclerView photos = view.findViewById(R.id.pictureAmenitiesRV);
        await(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1);
        ((android.widget.ScrollView) view).scrollTo(0, photos.getTop());
        // The photo list is laid out again after the scroll, before its first child is checked as
        // shown.
        Screen.layOut(photos);
        assertTrue(Screen.shows(photos.getChildAt(0)));
    }

    @Test
    public void theAirportGuidesPageShownIsTheSubjectColouredInItsStrip() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The Lisbon airport's guide, downloaded from its server.
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lis_airport")).getInt("KEY_MODE", -1));
        GuideBrowserFragment guide = openAirportGuide();
        // Strip children 0 and 1 are the first and second subjects' symbols, matching the pager's
        // pages 0 and 1.
        TextView shops = (TextView) guide.subjectsContainer.getChildAt(0);
        TextView restaurants = (TextView) guide.subjectsContainer.getChildAt(1);
        // The user swipes to the second subject's page: its symbol takes its colour, the first goes grey.
        guide.viewPager.setCurrentItem(1);
        // Waits until the second symbol takes its colour, then checks it and the first symbol's
        // grey.
        await(() -> restaurants.getCurrentTextColor() == Color.parseColor("#D2691E"));
        assertEquals(Color.parseColor("#D2691E"), restaurants.getCurrentTextColor());
        assertEquals(context.getColor(R.color.ultraLightGreyColor), shops.getCurrentTextColor());
    }

    @Test
    public void theAroundMeButtonShowsOffWhileTheUserHasNotTurnedItOn() throws Exception {
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(RuntimeEnvironment.getApplication(), "lis_airport")).getInt("KEY_MODE", -1));
        GuideBrowserFragment guide = openAirportGuide();
        android.widget.ToggleButton aroundMe = guide.requireView().findViewById(R.id.around_me_tb);
        // The user has not turned the around-me mode on: its button shows off.
        assertFalse(aroundMe.isChecked());
    }

    @Test
    public void theAirportGuideDownloadedAfterLisbonShowsItsSubjectsAndPagesAndLisbonKeepsItsOwn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Lisbon is downloaded before the airport, so the later download runs over an existing
        // guide.
        for (String sku : new String[]{"lisbon", "lis_airport"}) {
            assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, sku)).getInt("KEY_MODE", -1));
        }
        GuideBrowserFragment guide = openAirportGuide();
        // One strip symbol and one pager page per airport subject: two of each.
        assertEquals(2, guide.subjectsContainer.getChildCount());
        assertEquals(2, guide.viewPager.getAdapter().getItemCount());
        // Lisbon's subjects stay as its download stored them.
        try (android.database.Cursor c = TripDatabase.getInstance(context).rawQuery2("SELECT group_concat(ZNAME, '|') FROM (SELECT ZNAME FROM ZSUBJECT ORDER BY ZIDMTRIP)", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Museums|Tours|Shops|Restaurants", c.getString(0));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured by its glyphs, as a device does
    public void insideTheAirportItsGuideSharesTheScreenWithItsMapAndListsEachPagesPlaces() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lis_airport")).getInt("KEY_MODE", -1));
        // A device with a compass, its location allowed to the app, and a fix inside the airport.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        shadowOf(context.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = context.getSystemService(LocationManager.class);
        // The fix at 38.770, -9.140 is 0.01° of longitude from the departure airport's coordinates
        // in FLIGHT.
        shadowOf(gps).simulateLocation(fix(38.770, -9.140));
        GuideBrowserFragment guide = openAirportGuide();
        // The map above, the guide's pages below it; the subjects' chips shown side by side.
        Rect map = Screen.bounds(guide.getParentFragment().requireView().findViewById(R.id.airport_map_fragment_container));
        Rect pages = Screen.bounds(guide.viewPager);
        // The pages must start at or below the map's bottom edge, and both must have height.
        assertTrue(map + " " + pages, map.height() > 0 && pages.height() > 0 && pages.top >= map.bottom);
        View shops = guide.subjectsContainer.getChildAt(0), food = guide.subjectsContainer.getChildAt(1);
        assertTrue(Screen.shows(shops) && Screen.shows(food));
        // Side by side means the second chip starts at or after the first's right edge, on the
        // same top.
        assertTrue(Screen.bounds(food).left >= Screen.bounds(shops).right && Screen.bounds(food).top == Screen.bounds(shops).top);
        // "ON": each page lists its place; a tap on the second chip turns the page. (A device move reaches the pages
        // through the map's GPS part; the map is the offline one here, the platform map needing the trip's settings,
        // which come sealed, and the offline one its SDK's key: both keys stay hidden, so no map and no move here.)
        Screen.tap(guide.requireView().findViewById(R.id.around_me_tb));
        await(() -> Screen.find(guide.viewPager, "Gate shop") != null);
        assertTrue(Screen.shows(Screen.find(guide.viewPager, "Gate shop")));
        // Tapping the second chip should turn the pager to that subject's page.
        Screen.tap(food);
        await(() -> Screen.find(guide.viewPager, "Terminal cafe") != null);
        assertTrue(Screen.shows(Screen.find(guide.viewPager, "Terminal cafe")));
    }

    /**
     * Both the wall-clock time and the elapsed-realtime nanos are set, since a Location lacking
     * either is not complete.
     */
    static Location fix(double latitude, double longitude) {
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /** The trip's flight, its departure airport's Guide button, and the airport's guide it opens: its subjects in a strip over their pages. */
    static GuideBrowserFragment openAirportGuide() throws Exception {
        TripEntryActivity activity = openTrip();
        GuideHelpers.showTransportDialog(FLIGHT, "Plane", 51, activity.getSupportFragmentManager(), activity);
        shadowOf(Looper.getMainLooper()).idle();
        FlightInfoFragment dialog = (FlightInfoFragment) activity.getSupportFragmentManager().findFragmentByTag(FlightInfoFragment.class.toString() + 51);
        // The departure airport's Guide button in the flight dialog.
        View guideButton = dialog.requireView().findViewById(R.id.dep_airport_guide_ll);
        // Waits until the button is actually shown, which depends on the flight's data having
        // loaded.
        await(guideButton::isShown);
        assertTrue(guideButton.isShown());
        guideButton.performClick();
        // The click adds the airport guide to the flight dialog's child manager, under its
        // class-name tag.
        await(() -> dialog.getChildFragmentManager().findFragmentByTag(AirportGuideFragment.class.toString()) != null);
        AirportGuideFragment airport = (AirportGuideFragment) dialog.getChildFragmentManager().findFragmentByTag(AirportGuideFragment.class.toString());
        // The guide browser sits one level deeper, in the airport fragment's child manager, under
        // a fixed tag.
        GuideBrowserFragment guide = (GuideBrowserFragment) airport.getChildFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_GUIDE");
        // Callers receive the guide only after both subject symbols are in the strip.
        await(() -> guide.subjectsContainer.getChildCount() == 2);
        return guide;
    }

    static TripEntryActivity openTrip() {
        Context context = RuntimeEnvironment.getApplication();
        // Signing in comes before the activity is built, so the trip screen starts as a signed-in
        // user's.
        Device.signIn(context);
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        return Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
    }

    /**
     * Polls the condition every 50 ms, idling the main looper each time, until it holds or 3000 ms
     * pass. It returns silently on timeout, so callers assert afterwards; passing () -> false
     * simply runs the looper for the full 3 s.
     */
    static void await(java.util.function.BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 3000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This final idle also runs when the condition already held, flushing work posted by the
        // last step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
