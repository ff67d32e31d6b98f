/*
 * Wraps a list row view without looking up any child views or binding any data.
 */
package app.fenvoLio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
