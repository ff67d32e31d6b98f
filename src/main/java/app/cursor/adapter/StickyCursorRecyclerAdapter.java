/*
 * Exposes a cursor-backed RecyclerView adapter through the sticky-header interface by making each
 * row its own section. The header position and the section index are both the row's position. The
 * header id is the row id that the subclass's rowId reads from the cursor. Once cursorBound is
 * true, rows bind through bindCursorViewHolder with the shared cursor and sticky headers are
 * reported. Until then, the base class does the binding and no sticky headers are shown.
 */
package app.cursor.adapter;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import adapters.CursorRecyclerAdapter;

import app.ui.decoration.StickyHeaderAdapter;

public abstract class StickyCursorRecyclerAdapter extends CursorRecyclerAdapter implements StickyHeaderAdapter {
    /**
     * Also picks the bind path in onBindViewHolder: the base binding while false, and
     * bindCursorViewHolder once true.
     */
    public boolean cursorBound = false;
    public int fixedCount;

    public abstract long rowId(Cursor cursor);

    public StickyCursorRecyclerAdapter(int i) {
        this.fixedCount = i;
    }

    @Override
    public final int getSpanCount() {
        return this.fixedCount;
    }

    @Override
    public final long getItemId(int i) {
        Cursor cursor = this.cursor;
        if (cursor.moveToPosition(i)) {
            return rowId(cursor);
        }
        // -1001 marks a position the cursor cannot move to, for example one past its last row.
        return -1001;
    }

    @Override
    public boolean isHeader(int i) {
        return false;
    }

    @Override
    public int getItemViewType(int i) {
        return 1001;
    }

    // the section of a row is its header: both read the row's id
    @Override
    public long getHeaderId(int i) {
        return getItemId2(i);
    }

    @Override
    public final int getSectionItemIndex(int i) {
        return i;
    }

    @Override
    public final int getHeaderPosition(int i) {
        return i;
    }

    @Override
    public long getItemId2(int i) {
        return getItemId(i);
    }

    @Override
    public final boolean isEmpty() {
        // Reads the base class count directly, so a subclass override of getItemCount does not
        // change this answer.
        return super.getItemCount() <= 0;
    }

    @Override
    public final boolean hasStickyHeaders() {
        return this.cursorBound;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (!this.cursorBound) {
            super.onBindViewHolder(viewHolder, i);
            return;
        }
        bindCursorViewHolder(viewHolder, this.cursor, i);
    }
}
