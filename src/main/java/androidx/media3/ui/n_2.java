package androidx.media3.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a player control view's settings list; d is the view it belongs to.
 */
public final class n_2 extends RecyclerView.ViewHolder {
    public final PlayerControlView d;

    public n_2(View itemView, PlayerControlView view) {
        super(itemView);
        this.d = view;
    }
}
