/*
 * Subject picker that lists the general screen items as ContentItem rows and hands the user's
 * choices to tasks on the disk executor. getItemList turns each cursor row into an item, and the
 * two callbacks declared by SubjectSelectionDialog start a BackgroundTask or a TaskRunner.
 */
package guide.ui;

import android.database.Cursor;
import android.graphics.Color;

import com.bumptech.glide.d_2;

import app.async.BackgroundTask;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.model4.ContentItem;
import app.poi3.SubjectItem;
import app.util2.AppUtils;
import app.util2.TimeConstants;
import app.tasks4.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public class AllSubjectsDialog extends SubjectSelectionDialog{

    @Override
    public final List<ContentItem> getItemList() {
        final List<ContentItem> subjects = new ArrayList<>();
        try(final Cursor cursor = SubjectItem.queryGeneralScreenItems(getSettings())){
            while (cursor != null && cursor.moveToNext()) {
                try {
                    final int id = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                    // Ids of 900000 and above are left out of the list.
                    if(id >= 900000) {
                        continue;
                    }

                    final String symbol = d_2.getString("ZSYMBOL", cursor);
                    final ContentItem item = new ContentItem();
                    item.symbol = AppUtils.nonNullOr(symbol, TimeConstants.separator);
                    item.translatedName = d_2.getString("ZSUBJECT_TRANSLATION", cursor);
                    item.subjectId = id;
                    // Color.parseColor throws on a missing or malformed colour, which drops only
                    // that row through the inner catch; a failure of the query itself returns the
                    // items gathered so far.
                    item.color = Color.parseColor(d_2.getString("ZA_MAINCOLOR", cursor));
                    item.sortable = -1;
                    item.isSelected = d_2.getInt("ZIS_SELECTED_BY_USER", cursor) == 1;
                    subjects.add(item);
                } catch (Exception ignored) {
                }


            }
        } catch (Exception ignored) {
        }
        return subjects;
    }

    @Override
    public final void onDisplayAllSelected() {
        AppExecutors.runDisk(new BackgroundTask(this, 2));
    }

    @Override
    public final void onSubjectSelected(ContentItem item) {
        // Nothing starts once the fragment is unavailable; otherwise the item goes to a TaskRunner
        // with code 17, where UserSubjectsDialog uses 16.
        if (GuideUtilsKt.isFragmentUnavailable(this)) {
            return;
        }

        AppExecutors.runDisk(new TaskRunner(this, item, 17));
    }
}
