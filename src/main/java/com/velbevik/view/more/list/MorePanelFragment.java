/*
 * Shows a menu list whose rows come from MenuItemsLoader through a ListController built once the
 * view exists. A MessageEvent of type 85 or 81 reads the user's language and runs a MapDataTask
 * asynchronously against the repository behind the controller's AppViewModel source. onDestroy
 * destroys the controller and clears the field.
 */
package com.velbevik.view.more.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionHandler;
import app.guide.article.MapDataTask;
import app.concurrent.AppExecutors;
import app.bundle.ListController;
import viewmodel.AppViewModel;
import viewmodel.BaseViewModel;
import app.events.MessageEvent;
import app.location2.LocationDataFragment;
import app.menu.loader.MenuItemsLoader;
import guides.MultiTypeAdapter;
import app.locale.UserPrefs;
import app.cosmos.util.RecyclerSetup;

import com.globus.cosmos.guides.R;

public class MorePanelFragment extends LocationDataFragment {

    /**
     * Null until onViewCreated and again after onDestroy.
     */
    public ListController presenter;

    @Override
    public final void onDataReady(MessageEvent msg) {
        // Both accepted event types do the same work; any other type is ignored.
        if (MessageEvent.hasType(msg, 85)) {
            ListController presenter = this.presenter;
            String language = UserPrefs.getLanguage(getContext());
            // Requires presenter to have been set by onViewCreated and its source to be an
            // AppViewModel, because presenter is dereferenced without a check.
            BaseViewModel repository = (BaseViewModel) ((AppViewModel) presenter.source).repository;
            AppExecutors.runAsync(new MapDataTask(repository, language, 9));
        } else if (MessageEvent.hasType(msg, 81)) {
            ListController presenter = this.presenter;
            String language = UserPrefs.getLanguage(getContext());
            BaseViewModel repository = (BaseViewModel) ((AppViewModel) presenter.source).repository;
            AppExecutors.runAsync(new MapDataTask(repository, language, 9));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_view_layout, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller receives the adapter, the list view, the loader class and the host
        // activity, and then owns the list view.
        ListController result = new ListController(new MultiTypeAdapter(new ActionHandler(this, 3), 4), (RecyclerView) view.findViewById(R.id.recyclerViewList), MenuItemsLoader.class, getActivity());
        presenter = result;
        // Setup reads the list view back from the controller and passes false and 1 as its
        // options.
        RecyclerSetup.setup((RecyclerView) result.recyclerView, false, 1, getContext());
    }
}
