package views;

import android.view.View;

/** One bound view of a view binding, kept with the kind of binding it came from. */
public class ViewBindingHolder {
    public final View contentView;
    public final int kind;

    public ViewBindingHolder(View contentView, int kind) {
        this.contentView = contentView;
        this.kind = kind;
    }
}
