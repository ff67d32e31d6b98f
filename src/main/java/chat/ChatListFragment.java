package chat;


import app.net.NetworkUtils;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MediatorLiveData;

import callbacks.FragmentCallback;

import chatdata.ChatListViewModel;
import chatdata.ChatLocalSource;
import chatdata.ChatRemoteSource;

import chatlist.ChatListAdapter;

import clicks.FragmentClickListener;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;

import app.util2.UsageTracker;
import common.Utils;

import concurrent.BackgroundExecutor;

import app.dialogs3.BaseDialogFragment;

import layout.LayoutUtils;

import network.NetworkListener;

import observers.FragmentObserver;

import app.ui.decoration.StickyHeaderDecoration;


import tasks.FragmentTask;

import app.guide.utils.GuideUtilsKt;

/**
 * Chat list dialog; its view model's chats LiveData merges a remote and a local source, and a
 * default-network callback stays registered until onDestroy.
 */
public class ChatListFragment extends BaseDialogFragment {
    public ChatListAdapter adapter;
    public StickyListHeadersRecyclerGridView listView;
    public String filter;
    public ChatListViewModel viewModel;
    public boolean atTop = false;
    /**
     * These fields are created with the fragment and nulled in onDestroy, so an instance is not
     * used again after destruction.
     */
    public FragmentObserver chatsObserver = new FragmentObserver(this, 24);
    public Handler handler = new Handler();
    public ChatListRunnable refreshRunnable = new ChatListRunnable(this, 1);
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
        ChatListViewModel model = viewModel;
        if (model != null) {
            FragmentObserver observer = this.chatsObserver;
            // The observer is detached before the sources are removed from the mediator, so no
            // update reaches a half-torn-down fragment.
            model.chats.removeObserver(observer);
            ChatListViewModel currentModel = viewModel;
            MediatorLiveData chats = currentModel.chats;
            ChatRemoteSource remoteSource = currentModel.remoteSource;
            if (remoteSource != null) {
                // Removing the sources stops the MediatorLiveData from observing them.
                chats.removeSource(remoteSource);
            }
            ChatLocalSource localSource = currentModel.localSource;
            if (localSource != null) {
                chats.removeSource(localSource);
            }
            viewModel = null;
        }
        this.chatsObserver = null;
        // This must be the same callback object registered in onViewCreated, and must run before
        // networkCallback is nulled.
        NetworkUtils.getConnectivityManager(getContext()).unregisterNetworkCallback(networkCallback);
        networkCallback = null;
        refreshRunnable = null;
        handler = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Task 10 runs on every resume, not only the first.
        BackgroundExecutor.execute(new FragmentTask(this, 10));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        NetworkUtils.getConnectivityManager(getContext()).registerDefaultNetworkCallback(networkCallback);
        view.findViewById(R.id.backBtn).setOnClickListener(new FragmentClickListener(this, 12));
        LayoutUtils.setupGrid(listView = (StickyListHeadersRecyclerGridView) view.findViewById(R.id.recyclerViewList), false, 4,
                getContext());
        ChatListAdapter chatListAdapter = adapter = new ChatListAdapter(new FragmentCallback(this, 12));
        listView.setAdapter(chatListAdapter);
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter, getResources().getDimension(R.dimen.edge_length), 783);
        listView.f0(decoration);
        // The same decoration object is passed to f0 and also added at index 0.
        listView.addItemDecoration(decoration, 0);
        FragmentObserver observer = this.chatsObserver;
        ChatListViewModel model = (ChatListViewModel) GuideUtilsKt.getViewModel(ChatListViewModel.class, this);
        // The observer is tied to the fragment, not the view lifecycle, so onDestroy removes it
        // explicitly.
        model.chats.observe(this, observer);
        // Assigned only after observing starts; ChatListRunnable skips refreshing while viewModel
        // is null.
        viewModel = model;
        UsageTracker.trackActivity(getContext(), "Chat-list");
    }
}
