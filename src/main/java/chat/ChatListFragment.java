/*
 * Shows chat threads in a dialog fragment backed by WallListViewModel. onViewCreated registers a
 * network callback, builds the grid list with a ChatThreadAdapter and a sticky header decoration,
 * and observes the view model's result with chatsObserver. onResume queues a BackgroundTask each
 * time the fragment returns. onDestroy undoes these steps: it releases the list and adapter,
 * removes the observer and both loaders from the result, unregisters the callback and then clears
 * the fields. ChatListRunnable reads listView, atTop and viewModel from here.
 */
package chat;


import app.net.NetworkUtils;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.h0_2;

import app.actions.ActionHandler;
import app.async.BackgroundTask;
import app.ui3.ObserverDispatcher;
import app.wall.WallListViewModel;
import app.wall.WallThreadsLoader;
import app.wall.WallsQueryLoader;

import clicks.FragmentClickListener;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;

import app.util2.UsageTracker;
import common.Utils;

import app.concurrent.AppExecutors;

import app.dialogs3.BaseDialogFragment;

import app.cosmos.util.RecyclerSetup;

import network.NetworkListener;

import app.ui.decoration.StickyHeaderDecoration;


import app.guide.utils.GuideUtilsKt;

public class ChatListFragment extends BaseDialogFragment {
    public ChatThreadAdapter adapter;
    public StickyListHeadersRecyclerGridView listView;
    public String filter;
    public WallListViewModel viewModel;
    /**
     * Written by the refresh action of ChatListRunnable from the first visible position and read
     * by its scroll action to decide whether to return to the top.
     */
    public boolean atTop = false;
    /**
     * The same instance is passed to observe and later to removeObserver, so it must not be
     * replaced while observing.
     */
    public ObserverDispatcher chatsObserver = new ObserverDispatcher(this, 24);
    public Handler handler = new Handler();
    public ChatListRunnable refreshRunnable = new ChatListRunnable(this, 1);
    /**
     * registerDefaultNetworkCallback and unregisterNetworkCallback receive this same instance, so
     * it is cleared only after unregistering.
     */
    public NetworkListener networkCallback = new NetworkListener(this, 6);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.users_travel_contacts_list_dialog, group, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        filter = null;
        Utils.releaseList(this.listView);
        this.listView = null;
        Utils.releaseAdapter(adapter);
        adapter = null;
        WallListViewModel model = viewModel;
        if (model != null) {
            ObserverDispatcher observer = this.chatsObserver;
            // Removing the observer first means no result arrives while the loaders are being
            // detached.
            model.result.removeObserver(observer);
            WallListViewModel currentModel = viewModel;
            h0_2 chats = currentModel.result;
            WallsQueryLoader remoteSource = currentModel.wallsSource;
            // Each loader is detached only when the view model holds one.
            if (remoteSource != null) {
                chats.removeSource(remoteSource);
            }
            WallThreadsLoader localSource = currentModel.threadsSource;
            if (localSource != null) {
                chats.removeSource(localSource);
            }
            viewModel = null;
        }
        this.chatsObserver = null;
        // This call needs networkCallback, which is why the field is nulled on the next line and
        // not before.
        NetworkUtils.getConnectivityManager(getContext()).unregisterNetworkCallback(networkCallback);
        networkCallback = null;
        refreshRunnable = null;
        handler = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppExecutors.execute(new BackgroundTask(this, 10));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        NetworkUtils.getConnectivityManager(getContext()).registerDefaultNetworkCallback(networkCallback);
        view.findViewById(R.id.backBtn).setOnClickListener(new FragmentClickListener(this, 12));
        // listView is assigned inside the call, so the later lines can use the field.
        RecyclerSetup.setup(listView = (StickyListHeadersRecyclerGridView) view.findViewById(R.id.recyclerViewList), false, 4,
                getContext());
        ChatThreadAdapter chatListAdapter = adapter = new ChatThreadAdapter(new ActionHandler(this, 12));
        listView.setAdapter(chatListAdapter);
        // The decoration takes its headers from the adapter just created, so the adapter must
        // exist first.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter, getResources().getDimension(R.dimen.edge_length), 783);
        listView.removeItemDecoration(decoration);
        // The same decoration object is removed first and then added at index 0.
        listView.addItemDecoration(decoration, 0);
        ObserverDispatcher observer = this.chatsObserver;
        WallListViewModel model = (WallListViewModel) GuideUtilsKt.getViewModel(WallListViewModel.class, this);
        // The fragment is the lifecycle owner, so results are delivered only while it is active.
        model.result.observe(this, observer);
        viewModel = model;
        // The screen is tracked each time the view is created, not once per fragment.
        UsageTracker.trackActivity(getContext(), "Chat-list");
    }
}
