/*
 * Row holder with no views of its own: type 1 ignores the item entirely, and every other type
 * hands it to BaseViewHolder.setItem.
 */
package app.rows;

import android.view.View;

import app.adapter2.BaseViewHolder;
import ui.list.Identifiable;

public final class SimpleRowHolder extends BaseViewHolder {
    public final int viewType;

    /**
     * Constructor.
     * @param v clickable item view.
     */
    public SimpleRowHolder(final View v, int viewType) {
        super(v);
        this.viewType = viewType;
    }

    private final void ignoreItem(final Identifiable item) {}

    @Override
    public void setItem(final Identifiable item) {
        switch (viewType) {
            // Nothing is stored for type 1, so the item field keeps whatever value it already had.
            case 1:
                // Rows of this type bind nothing.
                break;
            default:
                super.setItem(item);
                break;
        }
    }
}
