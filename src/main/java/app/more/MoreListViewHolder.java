/*
 * Holds a row that contains a nested RecyclerView. Construction finds moreListView, adds a spacing
 * decoration of 6 dp converted to pixels, and attaches a new GuideAdapter that reports to the
 * given listener. The row starts expanded, and its two action objects are each built around this
 * holder.
 */
package app.more;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.background.task.PhotoRequest;
import app.calendar.DateChangeListener;
import app.guide3.GuideGeofenceToggle;
import app.util2.AppUtils;
import guide.list.GuideAdapter;
import journal.ui.SpacingDecoration;

public final class MoreListViewHolder extends RecyclerView.ViewHolder {
    public final GuideAdapter adapter;
    public boolean expanded;
    public final PhotoRequest loadMoreAction;
    public final DateChangeListener refreshAction;

    public MoreListViewHolder(View view, GuideGeofenceToggle listener) {
        super(view);
        this.expanded = true;
        this.loadMoreAction = new PhotoRequest(this, 3);
        this.refreshAction = new DateChangeListener(this, 5);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.moreListView);
        // The cast drops any fraction of the pixel value, so 16.5 becomes 16.
        int pxDim = (int) AppUtils.dpToPx(6, view.getResources().getDisplayMetrics());
        // A negative index appends the decoration after any existing ones.
        recyclerView.addItemDecoration(new SpacingDecoration(pxDim, 1), -1);
        this.adapter = new GuideAdapter(listener);
        recyclerView.setAdapter(this.adapter);
    }
}
