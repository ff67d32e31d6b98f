/*
 * Holds a list row whose root view is itself the title TextView.
 */
package app.fenvoLio;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SingleTextViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public SingleTextViewHolder(View view) {
        super(view);
        // Throws ClassCastException if the row is not a TextView.
        titleView = (TextView) view;
    }
}
