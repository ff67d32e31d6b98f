package app.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.concurrent.AppExecutors;
import app.guide.store.TripDatabase;
import app.itinerary5.TripOrderDialog;
import app.locale.UserPrefs;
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
        // The app may use the device's location, and the device has a fix in Oslo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(59.91);
        fix.setLongitude(10.75);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(fix);

        View dialog = openSmartOrder();
        assertEquals(Arrays.asList("Accommodation", "Using your location", "Smart Order", "OK"), Screen.texts(dialog));
        ToggleButton accommodation = dialog.findViewById(R.id.firstTB);
        ToggleButton here = dialog.findViewById(R.id.secondTB);
        Screen.tap(here);
        // The fix is checked against the city's bounds on the background thread, which runs its tasks in order.
        AppExecutors.getInstance().backgroundExecutor.submit(() -> { }).get(15, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, UserPrefs.getInstance(context).getInt(-1, "U_ORDER_STARTING_POINT"));
        assertTrue(here.isChecked() && !accommodation.isChecked());
    }

    /** The selected guide has an accommodation period, so the smart order offers its starting points; the main trip of three days (epoch seconds) is on its first day. */
    private static Context anOsloTripWithAnAccommodationPeriod() {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZGUIDE (ZIDMTRIP, ZSKU, ZPERIODTYPECONF, ZISSELECTED) VALUES (7, 'oslo', 9, 1)", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZPERIODTYPE (ZIDMTRIP, ZNAME, ZISACCOMMODATION) VALUES (3, 'Hotel', 1)", new String[0]);
        db.execSQL("INSERT INTO ZPERIODTYPECONFITEM (ZPERIODTYPE, ZPERIODTYPECONF, ZPOSITION) VALUES (3, 9, 1)", new String[0]);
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
