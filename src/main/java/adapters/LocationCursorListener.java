/*
 * Callback taking a location, a cursor and whether the wait timed out.
 */
package adapters;

import android.database.Cursor;
import android.location.Location;

public interface LocationCursorListener{
    void bind(boolean isTimeOut, Location location, Cursor cursor);
}
