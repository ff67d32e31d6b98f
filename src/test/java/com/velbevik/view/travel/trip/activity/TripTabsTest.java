package com.velbevik.view.travel.trip.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.globus.cosmos.guides.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.guide.store.TripDatabase;
import server.Device;

/** The trip screen's tabs, for a signed-in traveller with trips that have ended. */
@RunWith(RobolectricTestRunner.class)
public class TripTabsTest {

    @Test
    public void theTabsShowTheirTitlesAndTheScreenReopensOnTheTabChosen() throws Exception {
        Device.signIn(RuntimeEnvironment.getApplication());
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Two trips of the user that ended in 2020, as the trip sync stores them.
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZTRIPROLEID, ZSTARTDATE, ZENDDATE) VALUES (61, 2, 1590969600, 1591574400)", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZTRIPROLEID, ZSTARTDATE, ZENDDATE) VALUES (62, 2, 1593561600, 1594166400)", new String[0]);
        TabLayout tabs = openTrips().findViewById(R.id.sliding_tabs);
        // The trip load lists the current and upcoming trips, the past ones and (trips ended over 15
        // days ago) the approvals.
        await(() -> tabs.getTabCount() == 3);
        assertEquals("Upcoming trips", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Past trips", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("Approvals", String.valueOf(tabs.getTabAt(2).getText()));
        // With no upcoming trip the past ones show first; the user picks the upcoming trips, leaves
        // and comes back: they show again.
        assertEquals(1, tabs.getSelectedTabPosition());
        tabs.getTabAt(0).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = openTrips().findViewById(R.id.searchViewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 3);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aSingleTripThatHasEndedShowsThePastTripsAndApprovalsTabs() throws Exception {
        Device.signIn(RuntimeEnvironment.getApplication());
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        // One trip of the user that ended in 2020, as the trip sync stores it.
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZTRIPROLEID, ZSTARTDATE, ZENDDATE) VALUES (61, 2, 1590969600, 1591574400)", new String[0]);
        TabLayout tabs = openTrips().findViewById(R.id.sliding_tabs);
        await(() -> tabs.getTabCount() == 3);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Past trips", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("Approvals", String.valueOf(tabs.getTabAt(2).getText()));
    }

    /** The trip screen, as TripActivity.launch(false, activity) opens it. */
    private static TripActivity openTrips() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripActivity.class);
        intent.putExtra("FORCE_DL", false);
        return Robolectric.buildActivity(TripActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
