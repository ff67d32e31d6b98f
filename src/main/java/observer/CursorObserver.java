package observer;

import android.database.DataSetObserver;

import adapters.CursorRecyclerAdapter;

/**
 * Watches the cursor of a {@link CursorRecyclerAdapter}. Kind 3: a change of the cursor's data
 * redraws the list; an invalidated cursor leaves the adapter without a data set.
 */
public final class CursorObserver extends DataSetObserver {

    public final CursorRecyclerAdapter adapter;
    public final int kind;

    public CursorObserver(CursorRecyclerAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onChanged() {
        adapter.dataValid = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.dataValid = false;
        adapter.notifyDataSetChanged();
    }
}
