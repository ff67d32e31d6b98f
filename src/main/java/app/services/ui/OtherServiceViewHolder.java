/*
 * RecyclerView holder that wraps its item view in one OtherServiceView at creation; rows are bound
 * through binder.
 */
package app.services.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OtherServiceViewHolder extends RecyclerView.ViewHolder {
    public final OtherServiceView binder;

    public OtherServiceViewHolder(View itemView) {
        super(itemView);
        binder = new OtherServiceView(itemView);
    }
}
