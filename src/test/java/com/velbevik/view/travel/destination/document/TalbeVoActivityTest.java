/*
 * Robolectric tests for TalbeVoActivity, whose pager shows a trip's documents. Each test empties
 * the trip tables of the shared database and inserts a main trip, document relations and documents
 * with raw SQL. It then launches the activity with the two extras it reads and polls until the
 * pager adapter has items. One test opens the documents of a visit, where the document is tied to
 * the visit's POI ids; the other opens the trip's own documents. Both check the adapter's single
 * item by document id and title.
 */
package com.velbevik.view.travel.destination.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;

@RunWith(RobolectricTestRunner.class)
public class TalbeVoActivityTest {

    @Test
    public void showsTheDocumentsOfAVisit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        // The main trip (voyage 9), its main-screen visit 31 at a POI, and one document of that POI
        // (the visit relation tables are not in the app schema).
        String[] none = new String[0];
        // The database stays open across the tests of one run: start from no trips.
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", none);
        db.execSQL("DELETE FROM ZVOYAGE", none);
        // IF NOT EXISTS keeps the statement from failing when an earlier test of the same run
        // already made the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS ZTI_RELATION (ZVOYAGEID INTEGER, ZTRIPROLEID INTEGER, ZTRIPTYPEID INTEGER, ZTRIPITEMID INTEGER)", none);
        db.execSQL("CREATE TABLE IF NOT EXISTS ZTI_MAINSCREENVISIT (ZID INTEGER, ZPOIIDMTRIP INTEGER, ZPOIIDSHARE INTEGER)", none);
        db.execSQL("INSERT INTO ZVOYAGE (ZIDMTRIP) VALUES (?)", new String[]{"9"});
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZTRIPROLEID, ZISMAIN) VALUES (?, ?, ?)", new String[]{"9", "2", "1"});
        // Ties voyage 9 and trip role 2 to trip item 31, the same id that goes into the
        // IS_MODE_VISIT extra below.
        db.execSQL("INSERT INTO ZTI_RELATION (ZVOYAGEID, ZTRIPROLEID, ZTRIPTYPEID, ZTRIPITEMID) VALUES (?, ?, ?, ?)", new String[]{"9", "2", "8", "31"});
        // Visit 31 points at POI ids 100 and 200, which the document relation below repeats, so
        // the document is reached through the visit's POI.
        db.execSQL("INSERT INTO ZTI_MAINSCREENVISIT (ZID, ZPOIIDMTRIP, ZPOIIDSHARE) VALUES (?, ?, ?)", new String[]{"31", "100", "200"});
        // Model type 14 with both POI ids ties document 55 to that POI; the second test uses 15
        // with no POI ids for a document of the trip itself.
        db.execSQL("INSERT INTO ZDOCUMENTRELATION (ZTRAVELID, ZMODELTYPE, ZPOIIDMTRIP, ZPOIIDSHARE, ZDOCUMENTID, ZTRIPROLEID) VALUES (?, ?, ?, ?, ?, ?)", new String[]{"9", "14", "100", "200", "55", "2"});
        db.execSQL("INSERT INTO ZDOCUMENT (ZIDMTRIP, ZFILE_NAME, ZURL) VALUES (?, ?, ?)",
                new String[]{"55", "Museum ticket.pdf", "https://docs.example/ticket.pdf"});

        // As DeepLinkOpener.openTripPoint sends it for the documents of a visit.
        Intent intent = new Intent(context, TalbeVoActivity.class);
        intent.putExtra("facebook-session", 9);
        intent.putExtra("IS_MODE_VISIT", 31);
        TalbeVoActivity activity = Robolectric.buildActivity(TalbeVoActivity.class, intent).setup().get();
        // Up to 300 rounds of 50 ms, idling the main looper each round, until the documents reach
        // the adapter.
        for (int i = 0; i < 300 && activity.pagerAdapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());
        // The adapter must be the one set on the view pager, not just a built one.
        assertSame(activity.pagerAdapter, activity.viewPager.getAdapter());
        assertEquals(1, activity.pagerAdapter.getItemCount());
        assertEquals(55, activity.pagerAdapter.getItem(0).documentId);
        assertEquals("Museum ticket.pdf", activity.pagerAdapter.getItem(0).title);
        // The tab layout carries one tab, matching the single document.
        assertEquals(1, activity.tabLayout.getTabCount());
    }

    @Test
    public void showsTheDocumentsOfTheTrip() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        // The main trip (voyage 9) and one document of the trip itself (model type 15).
        String[] none = new String[0];
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", none);
        db.execSQL("DELETE FROM ZVOYAGE", none);
        db.execSQL("INSERT INTO ZVOYAGE (ZIDMTRIP) VALUES (?)", new String[]{"9"});
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZTRIPROLEID, ZISMAIN) VALUES (?, ?, ?)", new String[]{"9", "2", "1"});
        db.execSQL("INSERT INTO ZDOCUMENTRELATION (ZTRAVELID, ZMODELTYPE, ZDOCUMENTID, ZTRIPROLEID) VALUES (?, ?, ?, ?)", new String[]{"9", "15", "56", "2"});
        // This document's link is in ZURL_TMP rather than ZURL, with ZTYPE 1; only its id and
        // title are checked.
        db.execSQL("INSERT INTO ZDOCUMENT (ZIDMTRIP, ZTYPE, ZFILE_NAME, ZURL_TMP) VALUES (?, ?, ?, ?)",
                new String[]{"56", "1", "Booking.pdf", "https://docs.example/booking.pdf"});

        // As DeepLinkOpener.openTripPoint sends it from the trip's document list (no visit).
        Intent intent = new Intent(context, TalbeVoActivity.class);
        // With 0 and -1 in the extras, the only row tying this test to voyage 9 is its main-trip
        // relation, so the documents come through the main trip.
        intent.putExtra("facebook-session", 0);
        intent.putExtra("IS_MODE_VISIT", -1);
        TalbeVoActivity activity = Robolectric.buildActivity(TalbeVoActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && activity.pagerAdapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.pagerAdapter.getItemCount());
        assertEquals(56, activity.pagerAdapter.getItem(0).documentId);
        assertEquals("Booking.pdf", activity.pagerAdapter.getItem(0).title);
    }
}
