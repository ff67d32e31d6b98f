/*
 * Cursor-backed adapter that picks one of two row layouts per item, depending on whether the
 * item's ZA_ZPICTURE value is blank, and lets the chosen holder bind the row. It keeps the owning
 * fragment so holders can read its settings, and marks the fragment's data as ready whenever a new
 * cursor is swapped in.
 */
package app.guide.browser;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;

import app.util2.AppSettings;
import app.util2.AppUtils;
import app.guide.utils.GuideUtilsKt;

import adapters.CursorRecyclerAdapter;

public final class GuideAdapter extends CursorRecyclerAdapter {

    public final BaseGuideListFragment fragment;

    public GuideAdapter(BaseGuideListFragment fragment) {
        super();
        this.fragment = fragment;
        AppSettings.getInstance(fragment.getContext());
    }

    // view types: 1010 is a row with picture, 1011 a row without picture
    @Override
    public final int getItemViewType(int position) {
        // Example: a blank picture string gives 1011 and the text-only row; any other string gives
        // 1010 and the picture row.
        Cursor cursor = (Cursor) getItem(position);
        boolean hasBitmap = !AppUtils.isBlank(d_2.getString("ZA_ZPICTURE", cursor));
        return hasBitmap ? 1010 : 1011;
    }

    @Override
    public final void bindCursorViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor, int position) {
        // The type is recomputed from the same position, so the cast matches the holder built in
        // onCreateViewHolder.
        if (getItemViewType(position) == 1010) {
            ((PictureGuideViewHolder) viewHolder).bind((Cursor) getItem(position));
        } else {
            ((GuideRowViewHolder) viewHolder).bind((Cursor) getItem(position));
        }
    }

    @Override
    public final Cursor swapCursor(Cursor data) {
        // Set before the superclass swap, so dataReady is already true when the new rows bind.
        this.fragment.dataReady = true;
        return super.swapCursor(data);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout, and the holder class matches the cast in
        // bindCursorViewHolder.
        if (viewType == 1010) {
            View rowLayout = GuideUtilsKt.inflateLayoutInto(parent,
                    R.layout.guide_browser_list_activity_row_around_picture);
            return new PictureGuideViewHolder(this, rowLayout);
        } else {
            View rowLayout = GuideUtilsKt.inflateLayoutInto(parent,
                    R.layout.guide_browser_list_activity_row_around_no_picture);
            return new GuideRowViewHolder(this, rowLayout);
        }
    }
}
