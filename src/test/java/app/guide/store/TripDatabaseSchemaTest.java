package app.guide.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import app.graphics.TripQueries;
import app.location.work.TravelUtils;

import com.velbevik.dao.model.container.travel.TripItemType;
import com.velbevik.dao.model.container.travel.TripRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripDatabaseSchemaTest {

    @Test
    public void aStoredVoyageIsReadBackAsTheMainTripsItems() {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        // the voyage and its destination (their JSON is sealed with the app's hidden key, which this
        // build has not, so these two rows are plain inserts)
        db.execSqlWithArgs("INSERT INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (?, ?)", new String[]{"4242", "Fjords"});
        db.execSqlWithArgs("INSERT INTO ZTI_DESTINATION (ZID, ZVOYAGEID, ZNAME, ZDAYNUMBER) VALUES (?, ?, ?, ?)",
                new String[]{"901", "4242", "Bergen", "1"});
        // the role, the main voyage and the item's relation, through the program's own paths
        timeutil.TimeUtils.setRole(4242, TripRole.ROLE_TRAVELER, db);
        trips.TimeUtils.setCurrentVoyage(4242, TripRole.ROLE_TRAVELER, db);
        TripQueries.insertTripItemRelation(901, 4242, 0, TripItemType.DESTINATION, TripRole.ROLE_TRAVELER, db);

        try (Cursor cursor = TravelUtils.queryTripItems(db)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getCount());
            assertEquals(901, cursor.getInt(cursor.getColumnIndexOrThrow("ZTIDES_ZID")));
            assertEquals("Bergen", cursor.getString(cursor.getColumnIndexOrThrow("ZDS_ZNAME")));
        }
    }
}
