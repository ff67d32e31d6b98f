/*
 * Pages through a list with a previous and a next view, keeping index and current in
 * NavigatorBase. After each move it enables a button only when an item exists on that side.
 * Subclasses react through onAdvance and onRetreat and decide how a disabled button looks. While
 * singleItem is true, setItems, next and previous only disable both buttons and never change index
 * or current; the view constructor starts in that mode.
 */
package app.guide.nav;

import android.view.View;

import java.util.ArrayList;

public abstract class ListNavigator extends NavigatorBase {

    // While set, no items are paged and both buttons stay disabled.
    public boolean singleItem;
    /**
     * Raw list, set only by setItems with a non-null, non-empty list; null until then.
     */
    public ArrayList items;

    public ListNavigator(View prev, View next) {
        super();
        singleItem = true;
        bindViews(prev, next);
        // Because singleItem was just set, this only disables both buttons.
        setItems(null, 0);
    }

    @Override
    public final void next() {
        if (singleItem) {
            onRetreat();
            setNextEnabled(nextView, false);
            setPrevEnabled(prevView, false);
            return;
        }
        if (items == null) {
            return;
        }
        // Example: with 4 items at index 2, next moves to index 3, and 4 is not below the size, so
        // next is disabled and prev enabled. At index 3 the call does nothing.
        int nextIndex = index + 1;
        int size = items.size();
        if ((nextIndex > -1 && nextIndex < size)) {
            current = items.get(nextIndex);
            index = nextIndex;
            onAdvance();
            nextIndex++;
            setNextEnabled(nextView, (nextIndex > -1 && nextIndex < size));
            setPrevEnabled(prevView, true);
        }
    }

    @Override
    public final void previous() {
        if (singleItem) {
            onAdvance();
            setNextEnabled(nextView, false);
            setPrevEnabled(prevView, false);
            return;
        }
        if (items == null) {
            return;
        }
        // Mirror of next: with 4 items at index 1, previous moves to 0, prev is disabled and next
        // enabled. At index 0 nothing happens.
        int prevIndex = index - 1;
        int size = items.size();
        if ((prevIndex > -1 && prevIndex < size)) {
            current = items.get(prevIndex);
            index = prevIndex;
            onRetreat();
            prevIndex--;
            setPrevEnabled(prevView, (prevIndex > -1 && prevIndex < size));
            setNextEnabled(nextView, true);
        }
    }

    public void selectIndex(int index) {
        // Runs setItems again on the current list, so both buttons are recomputed and an index
        // outside the list falls back to 0. With no list it is ignored.
        if (items != null && items.size() > 0) {
            setItems(items, index);
        }
    }

    public void setItems(ArrayList items, int index) {
        if (singleItem) {
            setNextEnabled(nextView, false);
            setPrevEnabled(prevView, false);
            return;
        }
        // A null or empty list keeps the previous items, index and button states.
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items = items;
        int size = items.size();
        // Example with 3 items: index 1 enables both buttons, and index 5 falls back to 0, which
        // enables next and disables prev.
        if (index > -1 && index < size) {
            this.index = index;
        } else {
            this.index = 0;
        }
        current = items.get(this.index);
        int nextIndex = this.index + 1;
        int prevIndex = this.index - 1;
        boolean hasNext = false;
        if (nextIndex > -1 && nextIndex < size) {
            hasNext = true;
        }
        setNextEnabled(nextView, hasNext);
        boolean hasPrev = false;
        if (prevIndex > -1 && prevIndex < size) {
            hasPrev = true;
        }
        setPrevEnabled(prevView, hasPrev);
    }

    /**
     * Leaves singleItem false and binds no views, so prevView and nextView stay null until
     * bindViews is called.
     */
    public ListNavigator() {}
}
