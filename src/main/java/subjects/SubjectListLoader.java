/*
 * Loads the subjects for a screen as SubjectItem rows from the trip database, in cursor order.
 * Each row passes through skipping, colour and symbol defaults, and selection marking before it is
 * added. The selected row comes from a stored preference id, or, when none is stored, is the first
 * row kept.
 */
package subjects;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;

import compat.ColorCompat;
import poi.SubjectQueries;
import app.locale.UserPrefs;
import app.guide.store.TripDatabase;
import util.AppUtils;
import app.util2.TimeConstants;
import viewmodel.AppViewModel;

import java.util.ArrayList;

public class SubjectListLoader extends AppViewModel {

    public SubjectListLoader(Application app) {
        super(app);
    }

    @Override
    public final Object execute(Context context, Object request) {
        String locale = (String) request;
        final var result = new ArrayList<SubjectItem>();
        // The cursor is closed by try-with-resources, and a null cursor simply leaves the list
        // empty.
        try (var cursor = SubjectQueries.queryScreenItemsByType(1, TripDatabase.getInstance(context))) {
            final var prefs = UserPrefs.getInstance(context);
            final var prefKey = "com.velbevik.pref.key.ar.subject";
            // -1 means no subject has been stored yet; it switches selection to the first listed
            // row below.
            final var selectedId = prefs.getInt(-1, prefKey);
            while (cursor != null && cursor.moveToNext()) {
                final var id = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                final String type = d_2.getString("ZSUBJECT_ZTYPE", cursor);
                // Compared case-insensitively; a skipped row can never become the default
                // selection.
                if ("free_text".equalsIgnoreCase(type)) {
                    continue;
                }
                String mainColor = d_2.getString("ZA_MAINCOLOR", cursor);
                String symbol = d_2.getString("ZSYMBOL", cursor);
                int color;
                // A blank colour uses the light grey resource; any other value goes to
                // parseColorOr with 0 as the fallback.
                if (AppUtils.isBlank(mainColor)) {
                    color = ColorCompat.getColor(context, R.color.ultraLightGreyColor);
                } else {
                    color = AppUtils.parseColorOr(0, mainColor);
                }
                if (AppUtils.isBlank(symbol)) {
                    // A blank symbol is replaced by TimeConstants.separator.
                    symbol = TimeConstants.separator;
                }
                final boolean selected;
                // When nothing is stored, the first listed item (after skipped free_text subjects)
                // is selected.
                if (selectedId == -1) {
                    // Example: with no stored id, a free_text first row is skipped, the next row
                    // with id 7 sees an empty list and is selected, and every later row gets
                    // false.
                    selected = result.isEmpty();
                } else {
                    // A stored id that matches no row leaves every item unselected.
                    selected = selectedId == id;
                }
                // The row's ZTYPE value is passed as the item's title.
                result.add(new SubjectItem(type, id, symbol, selected, color));
            }
        }
        return result;
    }

}
