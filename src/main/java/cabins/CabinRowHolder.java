package cabins;

import android.view.View;

import app.adapter2.BaseViewHolder;
import ui.list.Consumer2;

/** A row of the cabin category list; the whole row reports clicks with its category. */
public final class CabinRowHolder extends BaseViewHolder {

    public CabinRowHolder(View itemView, Consumer2 clickListener) {
        super(itemView, clickListener);
    }

    public void bindCabin(CabinCategories cabin) {
        this.item = cabin;
    }
}
