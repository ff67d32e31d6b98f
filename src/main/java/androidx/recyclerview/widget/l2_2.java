package androidx.recyclerview.widget;

import android.view.View;

/**
 * RecyclerView.ViewHolder under its short name.
 */
public abstract class l2_2 extends RecyclerView.ViewHolder {
    public l2_2(View itemView) {
        super(itemView);
    }
}
