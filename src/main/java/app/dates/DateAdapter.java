/*
 * Shows date rows in a RecyclerView and highlights one selected row. List updates are diffed
 * asynchronously by AsyncListDiffer using DiffCallback kind 0. Row clicks reach a TaggedDispatcher
 * shared by all view holders, and setSelectedPosition rebinds only the old and new rows.
 * useAltLayout switches rows to the template layout.
 */
package app.dates;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import app.diff.DiffItem;
import app.guide.utils.GuideUtilsKt;
import app.tasks.TaggedDispatcher;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;

import itinerary2.ItineraryFragmentCallbacks;

public final class DateAdapter extends RecyclerView.Adapter {

    /**
     * setSelectedPosition treats -1 as no prior selection; the starting value 0 highlights the
     * first date.
     */
    public int selectedPosition = 0;
    public TaggedDispatcher clickHelper;
    public boolean useAltLayout;
    public final AsyncListDiffer differ;

    public DateAdapter(ItineraryFragmentCallbacks fragment)
    {
        final var callback = new DiffCallback(0);
        this.differ = new AsyncListDiffer(this, callback);
        this.clickHelper = new TaggedDispatcher(this, fragment, 4);
    }

    @Override
    public int getItemCount() {
        // The count follows the differ's current list, so it tracks submitted updates.
        return AppUtils.sizeOrZero(differ.getCurrentList());
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every row gets the same type, 1 with useAltLayout and 0 otherwise, which
        // onCreateViewHolder maps to a layout.
        return (useAltLayout ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderI, int position) {
        var holder = (DateViewHolder)holderI;
        // item is dereferenced right away, so position must fall inside the current list.
        DiffItem item = (DiffItem) AppUtils.getListItemOrNull(position, differ.getCurrentList());

        boolean isDateSelected = (position == selectedPosition);

        View selectorImageView = holder.selectorView;
        int textColor = holder.textColor;

        holder.dateView.setText(item.description);
        TextView view = holder.dayView;
        view.setText(item.name);

        if (isDateSelected) {

            // It's selected
            view.setTextColor(textColor);
            selectorImageView.setBackgroundColor(textColor);

        } else {
            // Not selected
            view.setTextColor(holder.pressedTextColor);
            selectorImageView.setBackgroundColor(0);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition != -1) {
            int prevPosition = this.selectedPosition;
            // The old row is notified so that it rebinds unselected. Example: moving from 2 to 5
            // redraws row 2 plain and row 5 highlighted.
            this.selectedPosition = -1;
            this.notifyItemChanged(prevPosition);
        }

        this.selectedPosition = selectedPosition;
        // Selecting the position that is already selected notifies that row twice.
        this.notifyItemChanged(selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = (viewType == 1 ? R.layout.date_template_item_layout : R.layout.date_item_layout);
        return new DateViewHolder(this.clickHelper, GuideUtilsKt.inflateLayoutInto(parent, layout));
    }
}
