package cabins;

import android.view.View;

import app.adapter2.BaseViewHolder;
import ui.list.Consumer2;
import ui.list.Identifiable;

/** A row of the cabin category list; the whole row reports clicks with its category. */
public final class CabinRowHolder extends BaseViewHolder {

    public CabinRowHolder(View itemView, Consumer2 clickListener) {
        super(itemView, clickListener);
    }

    /** The row's item: a cabin category row of the list (CabinCategories only names categories). */
    public void bindCabin(Identifiable cabin) {
        this.item = cabin;
    }
}
