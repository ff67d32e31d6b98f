/*
 * Shows visits in two kinds of row: separator visits (isSeparator) use view type 0 and the header
 * layout, and all others use view type 1 with a PlaceViewHolder. As a StickyHeaderAdapter it gives
 * each row's sectionId as its header id and maps header and section positions to the row's own
 * adapter position. The VisitOrderHolder passed to createViewHolder is handed to every place row.
 * Null items report view type -1 and id -1 and are left unbound.
 */
package app.guides.visitorder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.guide.utils.GuideUtilsKt;
import app.ui.decoration.StickyHeaderAdapter;
import app.visit2.Visit;
import ui.list.BaseListAdapter;
import ui.viewholder.PlaceViewHolder;
import ui.viewholder.SeparatorViewHolder;
import visitorder.VisitOrderHolder;

public final class VisitOrderAdapter extends BaseListAdapter implements StickyHeaderAdapter {
    public VisitOrderAdapter(Object obj) {
        super(obj);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int viewType, Object obj) {
        VisitOrderHolder visitOrderHolder = (VisitOrderHolder) obj;
        if (viewType == 0) {
            return new SeparatorViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.visit_order_header_row));
        }
        return new PlaceViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.visit_order_row), visitOrderHolder);
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup) {
        return new SeparatorViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.visit_order_header_row));
    }

    @Override
    public final int getSpanCount() {
        return 1;
    }

    @Override
    public final long getHeaderId(int position) {
        Visit visit = (Visit) getItem(position);
        // All visits with the same sectionId share one header id, which is how rows are grouped
        // under one sticky header.
        return visit == null ? -1L : visit.sectionId;
    }

    @Override
    public final long getItemId2(int position) {
        Visit visit = (Visit) getItem(position);
        // Items of one section return the same id here, so this value is not unique per row.
        return visit == null ? -1L : visit.sectionId;
    }

    @Override
    public final boolean isHeader(int position) {
        return getItemViewType(position) == 0;
    }

    @Override
    public final int getItemViewType(int position) {
        Visit visit = (Visit) getItem(position);
        if (visit == null) {
            return -1;
        }
        return visit.isSeparator ? 0 : 1;
    }

    @Override
    public final int getSectionItemIndex(int position) {
        return position;
    }

    @Override
    public final int getHeaderPosition(int position) {
        return position;
    }

    @Override
    public final boolean hasStickyHeaders() {
        return true;
    }

    @Override
    public final boolean isEmpty() {
        // Checks the differ's current list, so the result follows the last list applied, not any
        // list still being diffed.
        return this.differ.getCurrentList().isEmpty();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Visit visit = (Visit) getItem(position);
        int itemViewType = getItemViewType(position);
        // Type -1 (null item) returns without binding, so the holder keeps its previous contents.
        if (itemViewType != 1) {
            if (itemViewType == 0) {
                ((SeparatorViewHolder) holder).bindData((Visit) getItem(position));
                return;
            }
            return;
        }
        ((PlaceViewHolder) holder).bindData(visit);
    }

    @Override
    public final void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SeparatorViewHolder) holder).bindData((Visit) getItem(position));
    }
}
