/*
 * Tests that feed JSON sections through PoiTask and check the rows it writes. Each test wraps a
 * section string in an already completed bolts Task and chains a PoiTask, built with the
 * GuideDataStore and a kind number, through onSuccessTask. It waits for completion, requires no
 * error, and then queries TripDatabase directly. The second test runs the same section twice, to
 * check that a re-sync keeps a user-set column.
 */
package app.sync;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;

import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;

import bolts.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PoiTaskTest {

    @Test
    public void screenItemSectionIsStoredInGuideScreenItems() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GuideDataStore store = GuideDataStore.getInstance(context);
        // The downloaded screen item conf, handed on as ConfigSyncContinuation does (kind 6).
        String section = "{\"GuideScreenItem\":[{\"id\":31,\"screen_item_conf_id\":4,\"subject\":12,\"section\":1,\"position\":2},"
                + "{\"id\":32,\"screen_item_conf_id\":4,\"specific\":\"map\",\"section\":1,\"position\":3}]}";
        // forResult gives a completed task, so onSuccessTask runs PoiTask at once with the section
        // string as its input; 6 is the kind ConfigSyncContinuation uses for this section.
        Task<Object> stored = Task.<Object>forResult(section).onSuccessTask(new PoiTask(store, 6));
        stored.waitForCompletion();
        // A null error means the continuation neither threw nor returned a faulted task.
        assertNull(stored.getError());
        // Ordering by ZPOSITION puts item 31 (position 2) ahead of item 32 (position 3).
        try (Cursor c = TripDatabase.getInstance(context).rawQuery2(
                "SELECT ZIDMTRIP, ZSUBJECT, ZSPECIFIC FROM ZGUIDESCREENITEM WHERE ZSCREENITEMCONF=4 ORDER BY ZPOSITION", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals(31, c.getInt(0));
            assertEquals(12, c.getInt(1));
            // Item 31 carries a subject but no "specific" value, so that column must be NULL.
            assertTrue(c.isNull(2));
            c.moveToNext();
            assertEquals("map", c.getString(2));
        }
    }

    @Test
    public void aSharedPoiKeepsItsFavoriteWhenSyncedAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GuideDataStore store = GuideDataStore.getInstance(context);
        TripDatabase db = TripDatabase.getInstance(context);
        // A shared POI that already has its server id, as the guide's POI file gives it.
        String section = "{\"Poi\":[{\"id\":7301,\"idShare\":8301,\"name\":\"Cafe Lua\",\"city\":5,"
                + "\"category_id\":12,\"latitude\":38.71,\"longitude\":-9.14}]}";
        try {
            // Kind 14 is the POI section kind used for both passes.
            Task<Object> first = Task.<Object>forResult(section).onSuccessTask(new PoiTask(store, 14));
            first.waitForCompletion();
            assertNull(first.getError());
            // The user marks it as a favorite.
            db.execSQL("UPDATE ZPOI SET ZFAVORITE=1 WHERE ZIDMTRIP=7301", new String[0]);
            Task<Object> again = Task.<Object>forResult(section).onSuccessTask(new PoiTask(store, 14));
            again.waitForCompletion();
            assertNull(again.getError());
            // After the second sync there must still be exactly one row for this id and share id,
            // with its favorite still 1.
            try (Cursor c = db.rawQuery2("SELECT ZFAVORITE FROM ZPOI WHERE ZIDMTRIP=7301 AND ZIDSHARE=8301", null)) {
                assertEquals(1, c.getCount());
                c.moveToFirst();
                assertEquals(1, c.getInt(0));
            }
        } finally {
            // The POI row is deleted whether or not the assertions passed.
            db.execSQL("DELETE FROM ZPOI WHERE ZIDMTRIP=7301", new String[0]);
        }
    }
}
