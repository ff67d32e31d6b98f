/*
 * Wraps a row view in ItemViewHolder and adds no state or binding of its own.
 */
package app.traveller;

import android.view.View;

import app.listener.ItemViewHolder;

public final class BaggagePolicyViewHolder extends ItemViewHolder {

    public BaggagePolicyViewHolder(View itemView) {
        super(itemView);
    }
}
