/*
 * A one-column selectable list dialog whose rows come from a single query row of suggestion
 * counts. getItemList turns each positive column into an item keyed by its column index and
 * labelled by formatting the column name with the count.
 */
package app.share;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;

import adapters.StableKeyItem;

import app.action.ButtonClickHandler;
import app.adapter2.BaseViewHolder;
import app.dialogs3.SelectableListFragment;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.rows.MultiRowHolder;

import ui.list.Consumer2;
import ui.list.Identifiable;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogFragment extends SelectableListFragment<Void, StableKeyItem> {

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 consumer) {
        return new MultiRowHolder(GuideUtilsKt.inflateLayoutInto(parent,R.layout.share_item_holder), 2);
    }

    @Override
    public final int getColumnCount() {
        return 1;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.share_item_dialog, container, false);
    }

    @Override
    public final void onItemSelected(Identifiable object) {
        StableKeyItem model = (StableKeyItem)object;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.backBtn).setOnClickListener(new ButtonClickHandler(this, 17));
    }

    @Override
    public final List getItemList() {
        TripDatabase db = this.getSettings();
        Context context = this.getContext();
        // Throws NullPointerException if getSettings returns null. This is outside the try, so
        // that error is not swallowed.
        db.getClass();
        ArrayList result = new ArrayList();

        try {
            Cursor cursor = TripDatabase.getSuggestionCounts(context, db);

            try {
                // Each column of the first row is a count; its name is the label's format
                if (cursor != null && cursor.moveToFirst()) {
                    for(int i = 0; i < cursor.getColumnCount(); ++i) {
                        int count = cursor.getInt(i);
                        // Zero or negative counts are skipped, so keys can have gaps: counts 3, 0
                        // and 5 give items keyed 0 and 2.
                        if (count > 0) {
                            // The column name is the format string, so a name "%d trips" with a
                            // count of 3 becomes "3 trips".
                            result.add(new StableKeyItem(i, String.format(cursor.getColumnName(i), count)));
                        }
                    }
                }
            } catch (Throwable t) {
                // Closes the cursor and rethrows the failure, keeping any close error as a
                // suppressed exception.
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }

                throw t;
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable ignored) {
        }

        // Any failure in the query or the reading, including one rethrown above, is ignored, and
        // the items added before it are still returned.
        return result;
    }

}
