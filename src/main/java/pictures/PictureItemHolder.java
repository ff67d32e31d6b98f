package pictures;

import android.view.View;

import app.adapter2.BaseViewHolder;
import ui.list.Consumer2;

/** A picture row of a selection list; type 2 is a guide of the guide dialog. A click reports the row's item. */
public class PictureItemHolder extends BaseViewHolder {
    public final int type;

    public PictureItemHolder(int type, View itemView, Consumer2 clickListener) {
        super(itemView, clickListener);
        this.type = type;
    }
}
