package app.guide.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.guide.utils.GuideUtilsKt;
import app.location.work.TravelUtils;

import com.velbevik.dao.model.container.travel.TripRole;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripDatabaseSchemaTest {

    @Test
    public void aFetchedVoyageIsStoredAndReadBackAsTheMainTripsItems() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        // the voyage body as the trip worker gets it, stored the way TripWorkHelper stores it
        JSONObject response = new JSONObject("{\"voyage\":{\"id\":4242,\"name\":\"Fjords\",\"voyage_items\":["
                + "{\"id\":901,\"type\":\"destination\",\"name\":\"Bergen\",\"day_number\":1}]}}");
        timeutil.TimeUtils.setRole(4242, TripRole.ROLE_TRAVELER, db);
        trips.TimeUtils.setCurrentVoyage(4242, TripRole.ROLE_TRAVELER, db);
        app.common.TimeUtils.saveVoyage(4242, TripRole.ROLE_TRAVELER, response.getJSONObject("voyage"), new ContentValues(), db);
        GuideUtilsKt.processVoyageItems(response, () -> true, db);

        try (Cursor cursor = TravelUtils.queryTripItems(db)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getCount());
            assertEquals(901, cursor.getInt(cursor.getColumnIndexOrThrow("ZTIDES_ZID")));
            assertEquals("Bergen", cursor.getString(cursor.getColumnIndexOrThrow("ZDS_ZNAME")));
        }
    }
}
