/*
 * Steps through a list of PageItem entries with next and previous views, using the index, current
 * and view fields inherited from NavigatorBase. setItems clamps the start index, and next and
 * previous move it by one within bounds. Each move updates current, tells the listener and enables
 * or disables the two views for the new position. setItems with a non-null list also notifies the
 * listener.
 */
package app.guide.pager2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.guide.nav.NavigatorBase;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;

import java.util.List;

public class PageNavigator extends NavigatorBase {

    public final OnPageChangedListener listener;
    public       List<PageItem>        items;

    public PageNavigator(View next, View prev, int page, OnPageChangedListener l) {
        listener = l;
        index = page;
        bindViews(next, prev);
        setItems(index, items);
        resetState();
    }

    @Override
    public final void setNextEnabled(View v, boolean v2) {
        resetState();
        // Only a group view has its label recoloured, white when enabled and grey otherwise; any
        // view is still enabled or disabled.
        if (v instanceof ViewGroup) {
            ((TextView) v.findViewById(R.id.nextPictureIV)).setTextColor(v2 ? whiteColor : greyColor);
        }
        v.setEnabled(v2);
    }

    @Override
    public final void setPrevEnabled(View v, boolean v2) {
        resetState();
        if (v instanceof ViewGroup) {
            ((TextView) v.findViewById(R.id.previousPictureIV)).setTextColor(v2 ? whiteColor : greyColor);
        }
        v.setEnabled(v2);
    }

    @Override
    public final void next() {
        if (!AppUtils.isEmptyList(items)) {
            final int newIndex = index + 1;
            final int size = items.size();
            // Example: with 3 items, index 1 moves to 2; then 3 is out of range, so next is
            // disabled and previous enabled. At index 2 the call does nothing.
            if (newIndex > -1 && newIndex < size) {
                if (!AppUtils.isEmptyList(items)) {
                    current = AppUtils.getListItemOrNull(newIndex, items);
                }
                index = newIndex;
                onAdvance();
                final int newIndex2 = index + 1;
                setNextEnabled(nextView, newIndex2 > -1 && newIndex2 < size);
                setPrevEnabled(prevView, true);
            }
        }
    }

    /**
     * Empty hook run before each enable change and listener call; subclasses may override it.
     */
    public void resetState() {}

    @Override
    public final void onRetreat() {
        resetState();
        PageItem c = (PageItem) current;
        listener.onPageChanged(c);
    }

    @Override
    public final void onAdvance() {
        resetState();
        PageItem c = (PageItem) current;
        listener.onPageChanged(c);
    }

    @Override
    public final void previous() {
        if (!AppUtils.isEmptyList(items)) {
            final int newIndex = index - 1;
            final int size = items.size();
            // Mirrors next: at index 0 the call does nothing, and landing on 0 disables previous
            // while next is enabled.
            if (newIndex > -1 && newIndex < size) {
                if (!AppUtils.isEmptyList(items)) {
                    current = AppUtils.getListItemOrNull(newIndex, items);
                }
                index = newIndex;
                onRetreat();
                final int newIndex2 = index - 1;
                setPrevEnabled(prevView, newIndex2 > -1 && newIndex2 < size);
                setNextEnabled(nextView, true);
            }
        }
    }

    public final void setItems(int index, List<PageItem> group) {
        items = group;
        // A null list is stored but leaves index, current and the views unchanged, and notifies
        // nobody.
        if (group == null) {
            return;
        }
        final int size = group.size();
        // An out-of-range index falls back to 0; for example, index 5 with 3 items starts at 0.
        if (index > -1 && index < size) {
            this.index = index;
        } else {
            this.index = 0;
        }
        final int page = this.index;
        if (!AppUtils.isEmptyList(items)) {
            current = AppUtils.getListItemOrNull(page, items);
        }
        // An empty list ends at index 0 with both views disabled, because 1 and -1 are both
        // outside a size of 0.
        final int newIndex = this.index;
        final int newIndex2 = newIndex + 1;
        final int newIndex3 = newIndex - 1;
        final boolean _hasNext = newIndex2 > -1 && newIndex2 < size;
        setNextEnabled(nextView, _hasNext);
        final boolean _hasPrev = newIndex3 > -1 && newIndex3 < size;
        setPrevEnabled(prevView, _hasPrev);
        final PageItem _current = (PageItem) AppUtils.getListItemOrNull(this.index, items);
        OnPageChangedListener l = listener;
        l.onPageChanged(_current);
    }
}
