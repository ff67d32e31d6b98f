/*
 * Plain RecyclerView holder that wraps a row view and adds nothing.
 */
package list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder extends RecyclerView.ViewHolder {
    public RowViewHolder(View view) {
        super(view);
    }
}
