/*
 * Holds a header row for a RecyclerView laid out by a StaggeredGridLayoutManager. It colors the
 * label with the top bar colors and makes the row span every column. All the work happens once in
 * the constructor; there is no bind step.
 */
package app.itinerary.action;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.color.ColorCompat;

import com.globus.cosmos.guides.R;

public final class SeparatorViewHolder extends RecyclerView.ViewHolder {

    public final TextView separatorView;

    public SeparatorViewHolder(final View itemView) {
        super(itemView);

        // find separator
        this.separatorView = itemView.findViewById(R.id.separatorLL);

        // update separator color.
        Context context = itemView.getContext();
        this.separatorView.setBackgroundColor(ColorCompat.getColor(context, R.color.topBarBkgColor));
        this.separatorView.setTextColor(ColorCompat.getColor(context, R.color.topBarTextIconColor));

        // full span
        final StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A full span makes the header take the whole width across all staggered columns.
        // Replacing the item's layout params drops any the inflated layout had set.
        layoutParams.setFullSpan(true);
        itemView.setLayoutParams(layoutParams);
    }

}
