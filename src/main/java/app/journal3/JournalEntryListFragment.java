/*
 * Builds the picture list for a journal pager from the journal-entry table. Entry ids passed in
 * the arguments under "KY_JEIDLOCAL" select the rows, ordered by time ascending, and each row
 * becomes one page item holding its image file name and creator id. An optional id under
 * "KY_JEIDLOCAL1" picks the page that starts selected. Missing arguments or an empty id list give
 * an empty list.
 */
package app.journal3;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.guide.pager2.PageItem;
import app.journal.fragment.JournalPicturesFragment;
import app.util2.AppUtils;

import com.bumptech.glide.d_2;

import java.util.ArrayList;
import java.util.List;

public class JournalEntryListFragment extends JournalPicturesFragment {

    @NonNull
    @Override
    public final List getPictures() {

        // Stays empty and is returned as is when there are no arguments, no ids or no matching
        // rows.
        List<PageItem> result = new ArrayList();

        final Bundle bundle = getArguments();
        if (bundle != null) {
            final ArrayList<String> ids = bundle.getStringArrayList("KY_JEIDLOCAL");
            if (!AppUtils.isEmptyList(ids)) {

                // The ids are joined by AppUtils.joinQuoted into an SQL IN list on ZIDLOCAL, so
                // only entries whose local id is in the list are read.
                String selectionFormat = "ZIDLOCAL in (" + AppUtils.joinQuoted(ids) + ")";
                try (Cursor cursor = getDateHelper().queryTable(
                        "ZJOURNALENTRY",
                        new String[]{"ZJOURNALENTRY.ZIDLOCAL as ZJOURNALENTRY_ZIDLOCAL",
                                "ZJOURNALENTRY.ZIMAGEFILENAME as ZJOURNALENTRY_ZIMAGEFILENAME",
                                "ZJOURNALENTRY.ZCREATORID as ZJOURNALENTRY_ZCREATORID "},
                        selectionFormat,
                        null,
                        "ZJOURNALENTRY.ztime asc")) {

                    // Optional entry to preselect; when blank, currentSelection is left untouched.
                    final String jeidLocal = bundle.getString("KY_JEIDLOCAL1");
                    final boolean hasJeidLocal = !AppUtils.isBlank(jeidLocal);
                    while (cursor != null && cursor.moveToNext()) {

                        // The page index is the cursor position, so indexes run 0, 1, 2… in
                        // ascending ztime order; the first row fetched is page 0.
                        PageItem item = new PageItem(cursor.getPosition(), d_2.getString("ZJOURNALENTRY_ZIMAGEFILENAME", cursor));
                        // The creator id is carried in the item's level field.
                        item.level = d_2.getInt("ZJOURNALENTRY_ZCREATORID", cursor);
                        result.add(item);
                        if (!hasJeidLocal) {
                            continue;
                        }
                        // The match ignores case, and if several rows match, the last one read
                        // sets the selection.
                        if (jeidLocal.equalsIgnoreCase(d_2.getString("ZJOURNALENTRY_ZIDLOCAL", cursor))) {
                            currentSelection = cursor.getPosition();
                        }
                    }
                }
            }
        }
        return result;
    }
}
