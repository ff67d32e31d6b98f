package androidx.media3.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.AsyncListDiffer;

import java.util.List;

import app.dates.DiffCallback;

/**
 * A list adapter of text rows: c holds the rows (compared as text, ignoring case), b is handed to
 * every row holder that m makes.
 */
public abstract class s_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Object b;
    public final Object c;

    public s_2(Object arg) {
        this.b = arg;
        this.c = new AsyncListDiffer(this, new DiffCallback(4));
    }

    public abstract RecyclerView.ViewHolder m(ViewGroup parent, int viewType, Object arg);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return m(parent, viewType, b);
    }

    @Override
    public int getItemCount() {
        List rows = ((AsyncListDiffer) c).getCurrentList();
        return rows == null ? 0 : rows.size();
    }

    public final void submitList(List rows, Runnable commitCallback) {
        ((AsyncListDiffer) c).submitList(rows, commitCallback);
    }
}
