/*
 * Span sizes for the two-span filter grid: with singleColumn set every item takes both spans,
 * otherwise full-width tags take 2 and the rest 1, looked up by position in the fragment's items
 * list.
 */
package app.filter.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import app.tag.Tag;

import java.util.ArrayList;
import java.util.List;

public final class FilterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FilterFragment fragment;
    public final boolean singleColumn;

    public FilterSpanSizeLookup(FilterFragment filterFragment, boolean z) {
        this.fragment = filterFragment;
        this.singleColumn = z;
    }

    @Override
    public final int getSpanSize(int i) {
        if (!this.singleColumn) {
            List list = this.fragment.items;
            if (!((Tag) (list == null ? new ArrayList() : list).get(i)).isFullWidth()) {
                return 1;
            }
        }
        return 2;
    }
}
