package adapters;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils;

import observer.CursorObserver;

/**
 * Adapter over a Cursor whose "_id" column supplies the item ids. One row may be a header that is
 * not shown.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // position of the header row that is not shown, NO_POSITION when there is none
    public int headerPosition=RecyclerView.NO_POSITION;
    public Cursor cursor=null;
    public boolean dataValid;
    public int idColumn;
    public final CursorObserver changeObserver;

    public CursorRecyclerAdapter(){
        dataValid = false;
        idColumn = -1;
        // cursor is always null at this point, so the observer is first registered in swapCursor.
        changeObserver = new CursorObserver(this, 3);
        if (cursor != null)
            cursor.registerDataSetObserver(changeObserver);
    }

    public abstract void bindCursorViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor, int position);

    public final Object getItem(int position) {
        if (dataValid && this.cursor != null) {
            this.cursor.moveToPosition(position);
            return this.cursor;
        } else
            return null;
    }

    @Override
    public int getItemCount() {
        // when a header is present, do not count it
        return dataValid && cursor != null ? cursor.getCount() - (headerPosition > RecyclerView.NO_POSITION? 1: 0): 0;
    }

    @Override
    public long getItemId(int position) {
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumn);
        }
        return 0;
    }

    /** Swaps in the new cursor; the old one is closed. */
    public void changeCursor(Cursor newCursor) {
        swapCursor(newCursor);
    }

    public Cursor swapCursor(Cursor newCursor) {
        // Any swap, even to the same cursor, clears the header position.
        headerPosition = RecyclerView.NO_POSITION;
        // For the same cursor nothing is unregistered or closed, and null is returned rather than
        // the cursor.
        if (newCursor == cursor) {
            return null;
        }
        final Cursor oldCursor = cursor;
        final CursorObserver observer = changeObserver;

        // Unregister before the old cursor is handed to closeCursor so it stops notifying this
        // adapter.
        if (oldCursor != null && observer != null) {
            oldCursor.unregisterDataSetObserver(observer);
        }

        AppUtils.closeCursor(oldCursor);
        cursor = newCursor;
        if (cursor != null) {
            if (observer != null) {
                cursor.registerDataSetObserver(observer);
            }
            // getColumnIndexOrThrow fails for a cursor without an "_id" column.
            idColumn = cursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            idColumn = -1;
            dataValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    @Override
    public final void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(true);
    }

    public final boolean moveCursorToValid(int position) {
        return dataValid && cursor != null && cursor.moveToPosition(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a header at h, positions below h bind the same row, h binds row h+1, and positions
        // above h bind row position-1. When h+1 is not below getItemCount, the slot at h binds
        // nothing.
        int thisPosition = position;
        //do NOT render the header!!!
        if (headerPosition != RecyclerView.NO_POSITION) {
            // do not show the header view in the recyclerview
            // bind the row that follows the header in its place
            if (headerPosition == position && position + 1 < getItemCount()) {
                thisPosition++;
                if (moveCursorToValid(thisPosition))
                    bindCursorViewHolder(holder, cursor, thisPosition);
                return;
            }
            // adjust the position according to the headerview position
            if (position < headerPosition) {
                if (moveCursorToValid(position))
                    bindCursorViewHolder(holder, cursor, position);
            } else if (position > headerPosition) {
                if (moveCursorToValid(position - 1))
                    bindCursorViewHolder(holder, cursor, position - 1);
            }
        } else if (moveCursorToValid(thisPosition))
            bindCursorViewHolder(holder, cursor, thisPosition);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Detaching drops the cursor, so the adapter reports zero items until a new swap.
        super.onDetachedFromRecyclerView(recyclerView);
        swapCursor(null);
    }
}
