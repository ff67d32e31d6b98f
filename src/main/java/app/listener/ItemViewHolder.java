/*
 * RecyclerView holder base that wires its row view to a type-0 ClickAction and keeps the bound
 * item.
 */
package app.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.list.Identifiable;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public Object item;

    public ItemViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new ClickAction(this));
    }

    public void setItem(Identifiable item) {
        // A null item leaves the previously set one in place.
        if (item == null) return;
        this.item = item;
    }
}
