/*
 * List-fragment base that builds a DelegatingAdapter around itself and answers that adapter's
 * questions: how to create a holder, which view type a row has, and whether rows are typed by
 * section or by stable id. By default both flags follow the runtime class.
 */
package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import agenda.AgendaFragment;
import app.adapter2.BaseViewHolder;
import app.dialogs3.ListFragmentBase;
import jalbera.DeleteTravelDialog;
import ui.list.BaseListAdapter;
import ui.list.Consumer2;
import ui.list.Identifiable;

public abstract class ItemDelegate<INPUT_DATA, OUTPUT_DATA extends Identifiable, VIEW_HOLDER extends BaseViewHolder, I_EVENT extends Consumer2, RECYCLER_VIEW extends RecyclerView>
        extends ListFragmentBase<INPUT_DATA, OUTPUT_DATA, DelegatingAdapter, RECYCLER_VIEW, I_EVENT> {
    public abstract BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 consumer);

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public BaseListAdapter createAdapter(Consumer2 fragment) {
        // Goes through createAdapter2, so overriding that one method changes the adapter this
        // returns.
        return createAdapter2(fragment);
    }

    public DelegatingAdapter createAdapter2(Consumer2 fragment) {
        return new DelegatingAdapter(this, fragment);
    }

    public boolean supportsStableIds() {
        return this instanceof DeleteTravelDialog;
    }

    /**
     * DelegatingAdapter checks this before supportsStableIds, so a subclass that is both uses
     * getItemViewTypeForItem.
     */
    public boolean isSectioned() {
        return this instanceof AgendaFragment;
    }

    public int getItemViewTypeForId(long itemId) {
        return 0;
    }

    public int getItemViewTypeForItem(Identifiable item) {
        return 0;
    }
}
