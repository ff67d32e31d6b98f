package support;

import app.adapter2.BaseViewHolder;
import app.guides.Updatable;
import ui.list.Consumer2;

/**
 * Kind 11: once a row's text is copied to the clipboard, the row's item is reported to the row's
 * click listener, as a click on the row would report it.
 */
public class DeferredAction implements Updatable {

    public final BaseViewHolder holder;
    public final Consumer2 callback;
    public final int kind;

    public DeferredAction(BaseViewHolder a0, Consumer2 a1, int a2) {
        this.holder = a0;
        this.callback = a1;
        this.kind = a2;
    }

    @Override
    public void update() {
        if (callback != null) {
            callback.accept(holder.item);
        }
    }
}
