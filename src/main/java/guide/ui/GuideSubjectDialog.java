/*
 * Dialog that lists the subjects of the type named by the KY_DATA argument and loads a chosen
 * subject for its parent guide screen. getItemList builds a SubjectItem from each row, and
 * notifySubjectSelected starts a GuideDataLoader2 on the disk executor and then closes the dialog.
 */
package guide.ui;

import android.database.Cursor;
import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.d_2;
import com.velbevik.view.guide.GuideActivityFragment;

import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.guide3.GuideDataLoader2;
import app.poi3.SubjectItem;
import app.util2.AppUtils;
import app.util2.TimeConstants;
import nortaria.SubjectDialog;

import java.util.ArrayList;
import java.util.List;

public class GuideSubjectDialog extends SubjectDialog {

    @Override
    public final List<SubjectItem> getItemList() {
        final List<SubjectItem> items = new ArrayList<>();
        try (final Cursor cursor = SubjectItem.querySubjectsByType(
                GuideUtilsKt.getStringOrDefault("KY_DATA", "", getArguments()), getSettings())) {
            while (cursor != null && cursor.moveToNext()) {
                try {
                    final int subjectID = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                    if (subjectID >= 900000) {
                        continue;
                    }
                    final String colorString = d_2.getString("ZA_MAINCOLOR", cursor);
                    final String symbol = d_2.getString("ZSYMBOL", cursor);

                    final SubjectItem item = new SubjectItem();

                    item.symbol = AppUtils.nonNullOr(symbol, TimeConstants.separator);
                    item.translatedName = d_2.getString("ZSUBJECT_TRANSLATION", cursor);
                    item.subjectId = subjectID;
                    // Unlike the sibling dialogs, a colour that cannot be parsed becomes
                    // Color.TRANSPARENT instead of dropping the row. The value goes into sortable
                    // while color stays -1, and the ZPOSITION value goes into hasDescription.
                    item.sortable = AppUtils.parseColorOr(Color.TRANSPARENT, colorString);
                    item.color = -1;
                    item.hasDescription = d_2.getInt("ZPOSITION", cursor);

                    items.add(item);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        return items;
    }

    @Override
    public final void notifySubjectSelected(int subjectID) {

        if (GuideUtilsKt.isFragmentUnavailable(this)) {
            return;
        }

        // The loader starts only when the parent is a GuideActivityFragment whose activity is
        // still usable. Every call that gets past the first check still dismisses the dialog.
        if (getParentFragment() instanceof GuideActivityFragment) {
            final FragmentActivity activity = ((GuideActivityFragment) getParentFragment()).getActivity();
            if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                AppExecutors.runDisk(new GuideDataLoader2(subjectID, activity, 1));
            }
        } else {
            getActivity();
        }
        dismiss();
    }
}
