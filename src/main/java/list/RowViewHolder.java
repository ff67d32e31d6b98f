package list;

import android.view.View;

import androidx.recyclerview.widget.l2_2;

/**
 * Has no state of its own; it only wraps the row view.
 */
public final class RowViewHolder extends l2_2 {
    public RowViewHolder(View view) {
        super(view);
    }
}
