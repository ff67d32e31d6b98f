/*
 * Displays a recycler list driven by a GeniusDataLoader that is created along with the fragment.
 * Once the view exists, the loader is attached to a new MultiTypeAdapter, the list view and the
 * view lifecycle owner. Its inner presenter is then told to dispatch its request. onDestroy
 * releases the loader and clears the field.
 */
package com.velbevik.view.more.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionHandler;
import guides.MultiTypeAdapter;
import app.location2.BaseFragment;
import app.itinerary.GeniusDataLoader;
import app.background.task.PhotoRequest;

import com.globus.cosmos.guides.R;

public class MorePanelHelpFragment extends BaseFragment {

    /**
     * Set to null in onDestroy, so it must not be used after the fragment is destroyed.
     */
    public GeniusDataLoader presenter = new GeniusDataLoader(this, 1);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_view_layout, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MultiTypeAdapter adapter = new MultiTypeAdapter(new ActionHandler(this, 0), 3);
        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerViewList);
        // Attach comes before the dispatch below, so the adapter and the list view are in place by
        // the time the request runs.
        presenter.attach(adapter, recyclerview, getViewLifecycleOwner());
        // The loader's inner presenter is cast to PhotoRequest; when it is null, the dispatch is
        // skipped.
        PhotoRequest base = (PhotoRequest) presenter.presenter;
        if (base != null) base.dispatchRequest();
    }
}
