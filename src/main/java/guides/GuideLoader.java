/*
 * Reads the guide list query from TripDatabase and turns each cursor row into a GuideRow carrying
 * its sku code and name. Reading stops early once isLoaded() returns false, and an exception
 * during the query or the reading is swallowed, so the caller gets whatever rows were collected.
 */
package guides;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import app.guide.store.TripDatabase;
import app.travel.helpers.TripHelpers;
import viewmodel.AppViewModel;

public class GuideLoader extends AppViewModel {

    public GuideLoader(Application application) {
        super(application);
    }

    @Override
    public final Object execute(Context context, Object arg) {
        Void params = (Void) arg;
        TripDatabase db = TripDatabase.getInstance(context);
        ArrayList list = new ArrayList();

        try {
            Cursor cursor = TripHelpers.queryGuidesList(db);
            try {
                // The null check comes first, so a null cursor ends the loop at once and an empty
                // list is returned.
                while (cursor != null && cursor.moveToNext() && isLoaded()) {
                    // getPosition() is zero-based, so the first row gets rowNumber 1;
                    // GuideRow.getId hands this number out as the list id.
                    list.add(new GuideRow(cursor.getPosition() + 1, com.bumptech.glide.d_2.getString(
                            "ZGUIDE_zsku", cursor), com.bumptech.glide.d_2.getString("ZGUIDE_ZNAME",
                            cursor)));
                }
            } catch (Throwable e) {
                // The cursor is closed before the error is rethrown, and a failure while closing
                // is attached to the original error as suppressed.
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }

            if (cursor != null) {
                cursor.close();
                return list;
            }

        } catch (Exception e) {
            // a failed query yields the rows read so far
        }
        return list;
    }
}
