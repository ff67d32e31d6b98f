package com.velbevik.view.component.list;

import observer.ListDataObserver;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import adapters.BindableListAdapter;

import ui.list.Identifiable;

import app.listener.ItemViewHolder;

/**
 * LinearLayout that follows the data changes of its adapter.
 */
public class LinearLayoutListView<ITEM extends Identifiable, VIEW_HOLDER extends ItemViewHolder> extends LinearLayout {

    public final ListDataObserver dataObserver = new ListDataObserver(this, 3);
    public BindableListAdapter adapter;

    public LinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Detaches the observer from the previous adapter first. A null argument does nothing beyond
     * that detach and clearing the adapter.
     */
    public void setAdapter(BindableListAdapter adapter) {

        if (this.adapter != null) {
            // Failures while unregistering are ignored, e.g. when the observer was never
            // registered.
            try {
                this.adapter.unregisterAdapterDataObserver(dataObserver);
            } catch (Exception ignore) {}
        }

        if (adapter == null) {
            this.adapter = null;
            return;
        }

        this.adapter = adapter;
        adapter.registerAdapterDataObserver(dataObserver);
        // Sends a change event right away so the registered observer sees the current data without
        // waiting for the adapter to change.
        adapter.notifyDataSetChanged();
    }

}
