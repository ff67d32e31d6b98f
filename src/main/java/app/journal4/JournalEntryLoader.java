/*
 * Loads the journal pictures for a POI id as a list of PictureItem, with one item for each row the
 * journal query returns. Each item's id and sort order are the row's zero-based cursor position.
 * Its title comes from the image filename column and its code from "_id". A null cursor yields an
 * empty list, and a query exception returns whatever rows were read before it. The loader does not
 * refresh on load.
 */
package app.journal4;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.bumptech.glide.d_2;

import java.util.ArrayList;

import app.pictures.PictureItem;

import app.poi3.JournalQueries;

import app.guide.store.TripDatabase;

public class JournalEntryLoader extends app.viewmodel3.BaseViewModel {

    public JournalEntryLoader(Application application) {
        super(application);
    }

    @Override
    public final boolean shouldRefreshOnLoad() {
        return false;
    }

    @Override
    public final Object convert(Context context, Object param) {
        // The param must be an Integer, or this cast throws.
        Integer poiId = (Integer) param;
        ArrayList<PictureItem> results = new ArrayList<>();

        TripDatabase db = TripDatabase.getInstance(context);
        try (Cursor c = JournalQueries.queryByPoiId(poiId, db)) {
            // The null test makes a missing cursor yield an empty list instead of failing.
            while (c != null && c.moveToNext()) {
                // compute a unique key for each PictureItem
                int position = c.getPosition();
                PictureItem pictureItem = new PictureItem();
                pictureItem.itemId = position;
                pictureItem.title = d_2.getString("ZTRIPJOURNALENTRY_ZIMAGEFILENAME", c);
                pictureItem.code = d_2.getString("_id", c);
                pictureItem.sortOrder = c.getPosition();

                results.add(pictureItem);
            }
        } catch (Exception e) {
            //prevent crash
        }
        return results;
    }
}
