/*
 * Base for list dialogs backed by a RecyclerView. The layout and a vertical list setup are fixed,
 * and getItemList is final, so subclasses supply their data only through loadItems.
 */
package com.velbevik.view;

import androidx.recyclerview.widget.RecyclerView;

import app.cosmos.util.RecyclerSetup;
import app.dialogs3.LegacyListFragment;
import ui.list.BaseListAdapter;

import com.globus.cosmos.guides.R;

import java.util.ArrayList;

public abstract class BaseRecyclerDialog<DATA, ADAPTER extends BaseListAdapter, RECYCLER_VIEW extends RecyclerView> extends LegacyListFragment<ArrayList<DATA>, ADAPTER, RECYCLER_VIEW> {

    @Override
    public int getLayoutRes() {


        return R.layout.recycler_view_dialog;
    }// end getLayoutRes

    @Override
    public final void setupRecyclerView() {

        RecyclerSetup.configure(recyclerView, false, RecyclerView.VERTICAL, this.getContext());
    } // end setupRecyclerView


    @Override
    public final ArrayList<DATA> getItemList() {

        return this.loadItems();
    } // end getItemList

    /**
     * Called on every getItemList call; the returned list becomes the dialog's data.
     */
    public abstract ArrayList<DATA> loadItems();


} // end class BaseRecyclerDialog
