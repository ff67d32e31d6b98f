package app.filter.ui;

import androidx.recyclerview.widget.h0_2;

import app.tag.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Span sizes for the two-column filter grid.
 */
public final class FilterSpanSizeLookup extends h0_2 {
    public final FilterFragment fragment;
    public final boolean singleColumn;

    public FilterSpanSizeLookup(FilterFragment filterFragment, boolean z) {
        super(0, false);
        this.fragment = filterFragment;
        this.singleColumn = z;
    }

    @Override
    public final int k(int i) {
        if (!this.singleColumn) {
            List list = (List) this.fragment.viewModel.items.d();
            if (!((Tag) (list == null ? new ArrayList() : list).get(i)).isFullWidth()) {
                return 1;
            }
        }
        return 2;
    }
}
