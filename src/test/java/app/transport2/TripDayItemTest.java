/*
 * Builds a one-row cursor whose ZDS_ZNAME is null and checks that a TripDayItem made from it, with
 * a null first argument, takes its title and display name from ZTIDES_ZNAME.
 */
package app.transport2;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripDayItemTest {

    @Test
    public void aCalendarDayInAGhostCityIsTitledWithItsOwnName() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "ZTIDES_ZGUIDESKU", "ZTIDES_ZNAME", "ZDS_ZNAME"});
        cursor.addRow(new Object[]{1, "ghost_city", "Harbour walk", null});
        cursor.moveToFirst();

        TripDayItem day = new TripDayItem(null, cursor, RuntimeEnvironment.getApplication());

        assertEquals("Harbour walk", day.title);
        assertEquals("Harbour walk", day.displayName);
    }
}
