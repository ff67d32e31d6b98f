/*
 * Builds the place picker list. Each accommodation subject from the query becomes one highlighted
 * row, followed by a fixed private-place row and a favorites row. The class extends CityAreaDialog
 * and replaces only the category id and the items, so loading, selection and dismissal come from
 * the parent. The favorites row is enabled when the last accommodation subject is pinned;
 * otherwise a count query decides.
 */
package itinerary.dialogs;

import android.database.Cursor;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.poi3.SubjectItem;
import app.query.FavoritePoiQuery;
import trip.documents.RoomItem;

import java.util.ArrayList;

public class PlaceListDialog extends CityAreaDialog {

    @Override
    public final int getCategoryId() {
        return GuideUtilsKt.getIntArgument(getArguments(), "facebook-session");
    }

    @Override
    public final ArrayList getItems() {
        ArrayList<RoomItem> items = new ArrayList<>();

        TripDatabase db = TripDatabase.getInstance(requireContext());

        ArrayList<SubjectItem> subjects = new ArrayList<>();
        try (Cursor cursor = SubjectItem.queryAccommodationSubjects(db)) {
            // Columns: name, color, symbol, subject id, pinned flag
            while (cursor != null && cursor.moveToNext()) {
                SubjectItem subject = new SubjectItem();
                subject.translatedName = cursor.getString(0);
                subject.sortable = 0;
                subject.color = AppUtils.parseColorOr(0, cursor.getString(1));
                subject.symbol = cursor.getString(2);
                subject.subjectId = cursor.getInt(3);
                subject.pinned = cursor.getInt(4) > 0;
                subjects.add(subject);
            }
        } catch (Throwable e) {
        }

        boolean pinned = false;

        for (SubjectItem s : subjects) {
            RoomItem roomItem = new RoomItem(s, true);
            roomItem.highlighted = true;
            items.add(roomItem);
            // pinned is overwritten on every pass, so only the last subject's flag counts. For
            // example, flags true then false leave it false.
            pinned = s.pinned;
        }

        RoomItem roomItem = new RoomItem(2350005, "=", getString(R.string.Private_Place), true);
        items.add(roomItem);

        boolean hasFavorites = false;
        // When pinned is true the favorites row is enabled anyway, so the count query is skipped.
        if (!pinned) {
            BaseDao dao = TripDatabase.getInstance(requireContext());
            try {
                boolean found;
                try (Cursor cursor = dao.rawQuery(FavoritePoiQuery.sql, null)) {
                    // The query counts as having favorites only when the first column of the first
                    // row is above 0. A null cursor, an empty cursor or a failure counts as none.
                    found = cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
                }
                hasFavorites = found;
            } catch (Throwable e) {
            }
        }

        RoomItem favItem = new RoomItem(2350006, "9", getString(R.string.Favorites), pinned || hasFavorites);
        items.add(favItem);

        return items;
    }
}
