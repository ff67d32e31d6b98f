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
        Task<Object> stored = Task.<Object>forResult(section).onSuccessTask(new PoiTask(store, 6));
        stored.waitForCompletion();
        assertNull(stored.getError());
        try (Cursor c = TripDatabase.getInstance(context).rawQuery2(
                "SELECT ZIDMTRIP, ZSUBJECT, ZSPECIFIC FROM ZGUIDESCREENITEM WHERE ZSCREENITEMCONF=4 ORDER BY ZPOSITION", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals(31, c.getInt(0));
            assertEquals(12, c.getInt(1));
            assertTrue(c.isNull(2));
            c.moveToNext();
            assertEquals("map", c.getString(2));
        }
    }
}
