/*
 * Builds the rows of a checkable locale list. createViewHolder inflates the text-and-check row
 * layout and wraps it in a CountryViewHolder. Both bind entry points cast the holder and the item
 * at the given position, then hand the LanguageItem to the holder's bind.
 */
package app.country;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.adapter2.BaseViewHolder;
import app.dialogs3.GenericListFragment;
import app.guide.utils.GuideUtilsKt;
import app.language.LanguageItem;
import ui.list.BindingListAdapter;
import ui.list.Consumer2;

/**
 * Adapter for a checkable list of locales, each labelled by its country
 * or by its language name.
 */
public final class CountryListAdapter
        extends BindingListAdapter {

    /**
     * Passed to each holder as its useCountryName flag, so true labels rows by country name and
     * false labels them by language name.
     */
    public final boolean multiSelect;

    public CountryListAdapter(boolean multiSelect, GenericListFragment owner) {
        super(owner);
        this.multiSelect = multiSelect;
    }

    @SuppressWarnings("unchecked") @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Object facade) {
        // The facade argument must be a Consumer2, otherwise this cast throws; it becomes the
        // click callback of the new holder.
        Consumer2 clickConsumer = (Consumer2)facade;
        // Create a new view, which defines the UI of the list item
        View view = GuideUtilsKt.inflateLayoutInto(parent, R.layout
                .recycler_view_dialog_text_check_row);
        return new CountryViewHolder(multiSelect, view, clickConsumer);
    }

    @Override
    public final void bindItem(BaseViewHolder holder, int position) {
        CountryViewHolder viewHolder = (CountryViewHolder)holder;
        LanguageItem item = (LanguageItem)getItem(position);
        viewHolder.bind(item);
    }

    /**
     * Repeats bindItem, so a row bound through either entry point shows the same label and check
     * state.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder viewHolder = (CountryViewHolder)holder;
        LanguageItem item = (LanguageItem)getItem(position);
        viewHolder.bind(item);
    }

}
