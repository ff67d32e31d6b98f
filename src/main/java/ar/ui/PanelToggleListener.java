/*
 * Click listener over one ArItemViews. Mode 0 closes the panel by hiding details and actions and
 * clearing the shared selection index, and any other mode toggles only the details view between
 * visible and gone.
 */
package ar.ui;

import android.view.View;

import selection.ArSelection;

public final class PanelToggleListener implements View.OnClickListener {

    public final ArItemViews holder;
    public final int mode;

    public PanelToggleListener(ArItemViews holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                holder.detailsView.setVisibility(View.GONE);
                ArSelection.selectedIndex = -1;
                holder.actionsLayout.setVisibility(View.GONE);
                break;
            default:
                // INVISIBLE counts as not visible here, so a click from that state shows the
                // details.
                if(holder.detailsView.getVisibility() == View.VISIBLE) {
                    holder.detailsView.setVisibility(View.GONE);
                } else {
                    holder.detailsView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
