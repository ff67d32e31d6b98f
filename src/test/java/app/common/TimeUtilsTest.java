package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void aStoredVoyageReadsBackItsSettingsAndPermissions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (89, 1, 2)", new String[0]);
        // The voyage as the server's get_voyage answer gives it, stored as the voyage download stores it.
        JSONObject voyage = new JSONObject("{\"name\":\"Porto\",\"enabled\":true,\"flags\":[false,true],\"permissions\":{\"can_edit\":true}}");
        TimeUtils.saveVoyage(89, null, voyage, new ContentValues(), db);

        assertEquals("Porto", app.time.TimeUtils.getItineraryJson(db).optString("name"));
        assertTrue(app.time.TimeUtils.getBooleanSetting(-1, db));
        assertTrue(app.time.TimeUtils.getBooleanSetting(1, db));
        assertTrue(time.TimeUtils.loadPermissions(db).optBoolean("can_edit"));
    }
}
