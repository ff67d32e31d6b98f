package app.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.velbevik.dao.model.container.travel.TripRole;

import app.concurrent.AppExecutors;
import app.guide.store.TripDatabase;
import app.itinerary5.TripOrderDialog;
import app.locale.UserPrefs;
import app.poi3.VisitDao;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
public class VisitReorderDialogTest {

    @Test
    public void aTapOnTheAccommodationStartingPointChecksItAndStoresIt() throws Exception {
        Context context = anOsloTripWithAnAccommodationPeriod();
        // The last reorder started from the device's location.
        UserPrefs.getInstance(context).putInt(1, "U_ORDER_STARTING_POINT");

        View toggles = openSmartOrder().findViewById(R.id.startingInclude);
        ToggleButton accommodation = toggles.findViewById(R.id.firstTB);
        ToggleButton here = toggles.findViewById(R.id.secondTB);
        assertTrue(here.isChecked() && !accommodation.isChecked());
        Screen.tap(accommodation);
        assertTrue(accommodation.isChecked() && !here.isChecked());
        assertEquals(0, UserPrefs.getInstance(context).getInt(-1, "U_ORDER_STARTING_POINT"));
    }

    @Test
    public void aTapOnMyLocationWithAFixChecksItAndStoresItAndTheControlsRead() throws Exception {
        Context context = anOsloTripWithAnAccommodationPeriod();
        theDeviceHasAFixInOslo(context);

        View dialog = openSmartOrder();
        assertEquals(Arrays.asList("Accommodation", "Using your location", "Smart Order", "OK"), Screen.texts(dialog));
        ToggleButton accommodation = dialog.findViewById(R.id.firstTB);
        ToggleButton here = dialog.findViewById(R.id.secondTB);
        useMyLocation(dialog);
        assertEquals(1, UserPrefs.getInstance(context).getInt(-1, "U_ORDER_STARTING_POINT"));
        assertTrue(here.isChecked() && !accommodation.isChecked());
    }

    @Test
    public void okWithAccommodationPlansTheDayFromTheHotel() throws Exception {
        TripDatabase db = aFirstDayWithItsHotelBesideTheShipsAndAFixBesideTheOpera();

        reorder(openSmartOrder());
        assertEquals("Viking Ship Museum", theFirstDaysPlaces(db).get(0));
    }

    @Test
    public void okUsingYourLocationAfterAnOkWithAccommodationPlansTheDayAgainFromTheFix() throws Exception {
        TripDatabase db = aFirstDayWithItsHotelBesideTheShipsAndAFixBesideTheOpera();

        // The first OK plans the day from the hotel (the ships first) and puts its visits back.
        reorder(openSmartOrder());
        View dialog = openSmartOrder();
        useMyLocation(dialog);
        reorder(dialog);
        assertEquals(Arrays.asList("Opera House", "Viking Ship Museum", "Munch Museum"), theFirstDaysPlaces(db));
    }

    @Test
    public void okOnADayWithoutAHotelReordersTheDayAndClosesTheWait() throws Exception {
        Context context = anOsloTripWithAnAccommodationPeriod();
        theFirstMorningVisitsMunchTheOperaAndTheShips(context);

        assertFalse(reorder(openSmartOrder()).isShowing());
        // Planned from the day's first visit, the Munch museum, as a round trip from it: the opera, the ships, back to Munch.
        assertEquals(Arrays.asList("Opera House", "Viking Ship Museum", "Munch Museum"), theFirstDaysPlaces(TripDatabase.getInstance(context)));
    }

    /** The app may use the device's location, and the device has a fix in Oslo. */
    private static void theDeviceHasAFixInOslo(Context context) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(59.91);
        fix.setLongitude(10.75);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** Taps "Using your location" and waits until the fix has been checked. */
    private static void useMyLocation(View dialog) throws Exception {
        Screen.tap(dialog.findViewById(R.id.secondTB));
        // The fix is checked against the city's bounds on the background thread, which runs its tasks in order.
        AppExecutors.getInstance().backgroundExecutor.submit(() -> { }).get(15, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main trip's first morning visits the Munch museum, the opera (1 km south) and the ship museum (4 km west of the opera), in this order, as the server gives the trip's visits. */
    private static void theFirstMorningVisitsMunchTheOperaAndTheShips(Context context) {
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZLATITUDE, ZLONGITUDE) VALUES (1, 101, 'Munch Museum', 59.9155, 10.7550), (2, 102, 'Opera House', 59.9075, 10.7531), (3, 103, 'Viking Ship Museum', 59.9049, 10.6845)", new String[0]);
        for (int place = 1; place <= 3; place++) {
            VisitDao.saveVisitRelation(4 + place, 100 + place, -1, 1, 1, place, 1, "", "", "", "", 0, false, "", "", -1, "",
                    System.currentTimeMillis(), "", 77, TripRole.ROLE_TRAVELER, null, db);
        }
    }

    /** That first day with its hotel (the accommodation period) beside the ship museum; the device has a fix beside the opera. */
    private static TripDatabase aFirstDayWithItsHotelBesideTheShipsAndAFixBesideTheOpera() {
        Context context = anOsloTripWithAnAccommodationPeriod();
        theFirstMorningVisitsMunchTheOperaAndTheShips(context);
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZLATITUDE, ZLONGITUDE) VALUES (4, 104, 'Bygdoy Hotel', 59.9052, 10.6860)", new String[0]);
        VisitDao.saveVisitRelation(8, 104, -1, 1, 4, 1, 1, "", "", "", "", 0, false, "", "", -1, "",
                System.currentTimeMillis(), "", 77, TripRole.ROLE_TRAVELER, null, db);
        theDeviceHasAFixInOslo(context);
        return db;
    }

    /** Taps OK and runs the main looper, the reorder going on meanwhile, until its wait dialog closes (10 s at most); returns that dialog. */
    private static Dialog reorder(View dialog) throws InterruptedException {
        Screen.tap(dialog.findViewById(R.id.reOrderBtn));
        Dialog wait = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 200 && wait.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return wait;
    }

    /** The places of the first day but its hotel, in the order the trip visits them, as the itinerary reaches them (through their link to the trip). */
    private static List<String> theFirstDaysPlaces(TripDatabase db) {
        List<String> places = new ArrayList<>();
        try (Cursor cursor = db.rawQuery2("SELECT ZPOI.ZNAME FROM ZTI_VISIT_RELATION JOIN ZVISIT ON ZVISIT.Z_PK = ZTI_VISIT_RELATION.ZVISITPK JOIN ZPOI ON ZPOI.ZIDMTRIP = ZVISIT.ZPOI WHERE ZVISIT.ZDAYNUMBER = 1 AND ZVISIT.ZPERIODTYPE <> 4 ORDER BY ZVISIT.ZPERIODTYPE, ZVISIT.ZORDERINPERIOD", null)) {
            while (cursor.moveToNext()) {
                places.add(cursor.getString(0));
            }
        }
        return places;
    }

    /** The selected guide has an accommodation period, so the smart order offers its starting points; the main trip of three days (epoch seconds) is on its first day. */
    private static Context anOsloTripWithAnAccommodationPeriod() {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZGUIDE (ZIDMTRIP, ZSKU, ZPERIODTYPECONF, ZISSELECTED) VALUES (7, 'oslo', 9, 1)", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZPERIODTYPE (ZIDMTRIP, ZNAME, ZISACCOMMODATION) VALUES (4, 'Hotel', 1)", new String[0]);
        db.execSQL("INSERT INTO ZPERIODTYPECONFITEM (ZPERIODTYPE, ZPERIODTYPECONF, ZPOSITION) VALUES (4, 9, 1)", new String[0]);
        db.execSQL("INSERT INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE, ZISACTIVE, ZSTARTDATE, ZENDDATE, ZCURRENTDAYNUMBER, ZCURRENTPERIOD) VALUES (1, 1, 0, 1, 1780000000, 1780172800, 1, 1)", new String[0]);
        db.execSQL("INSERT INTO ZVOYAGE (ZIDMTRIP) VALUES (77)", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN, ZSTARTDATE, ZENDDATE) VALUES (2, 77, 1, 1780000000, 1780172800)", new String[0]);
        // The app reads the selected guide's settings again once it switches guides (GuideActionTask kind 4).
        app.util2.AppSettings.getInstance(context).reload(context);
        return context;
    }

    /** The smart order dialog, as the itinerary's Smart order opens it. */
    private static View openSmartOrder() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TripOrderDialog.show11(activity);
        Screen.waitFor(activity, TripOrderDialog.class).requireView().findViewById(R.id.orderReorderLL).performClick();
        return Screen.waitFor(activity, VisitReorderDialog.class).requireView();
    }
}
