package app.listener;

import android.view.View;

import androidx.recyclerview.widget.l2_2;

import ui.list.Identifiable;

public abstract class ItemViewHolder extends l2_2 {

    public Object item;

    public ItemViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new ClickAction(this));
    }

    public void setItem(Identifiable item) {
        // A null item is ignored, and the previous item stays in place.
        if (item == null) return;
        this.item = item;
    }
}
