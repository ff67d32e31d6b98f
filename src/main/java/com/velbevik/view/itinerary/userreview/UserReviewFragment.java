/*
 * Fills the user review screen with a RecyclerView list driven by a ListController, built with a
 * MultiTypeAdapter and PoiNamesLoader, plus a swipe-to-refresh layout. When a connection is
 * available, each view creation enqueues the review sync worker and observes its WorkInfo for as
 * long as the view lives. onDestroy releases the controller and drops the refresh layout
 * reference.
 */
package com.velbevik.view.itinerary.userreview;

import androidx.lifecycle.LifecycleOwner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bundle.ListController;

import app.guide.ui.ChangeObserver;

import com.globus.cosmos.guides.R;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.SyncUserReviewWorker;

import app.action.ButtonClickHandler;
import app.actions.ActionHandler;
import app.cosmos.util.RecyclerSetup;
import app.itinerary.job.TaskDispatcher;
import app.location2.BaseFragment;
import app.poi.sync.DispatchRunnable;
import app.review.loader.PoiNamesLoader;
import androidx.work.ExistingWorkPolicy;
import app.util2.AppUtils;
import app.util2.UsageTracker;
import guides.MultiTypeAdapter;

public class UserReviewFragment extends BaseFragment {

    /**
     * A single instance is held as a field, so the same observer is attached to the sync work's
     * LiveData each time a view is created.
     */
    public final ChangeObserver observer = new ChangeObserver(UserReviewFragment.this, 3);
    public ListController listController;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_review_activity_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // listController is only built in onViewCreated, so it can still be null here. Nulling it
        // after release keeps a second release from running.
        if(listController != null) {
            listController.release();
            listController = null;
        }
        swipeRefreshLayout = null;
    }
    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.backBtn).setOnClickListener(new ButtonClickHandler(UserReviewFragment.this, 25));

        listController = new ListController(new MultiTypeAdapter(new ActionHandler(UserReviewFragment.this, 2), 3), (RecyclerView) view.findViewById(R.id.recyclerViewList), PoiNamesLoader.class, getActivity());
        listController.enabled = true;
        listController.listener = new DispatchRunnable(UserReviewFragment.this, 1);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        AppUtils.styleSwipeRefresh(swipeRefreshLayout);
        // The trigger distance is computed from 128 and the screen's display metrics, then
        // truncated to whole pixels.
        swipeRefreshLayout.setDistanceToTriggerSync((int) AppUtils.BaseContextWrapper(128, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new TaskDispatcher(UserReviewFragment.this, 9));

        RecyclerSetup.setup(((RecyclerView) listController.recyclerView), true, 1, getContext());

        final Context context = getContext();
        // Offline, no sync worker is enqueued and nothing is observed; the list still gets its
        // controller.
        if (net.Connectivity.isInternetAvailable(context)) {
            final LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
            // ExistingWorkPolicy.KEEP, as WorkManager defines it, leaves already pending or
            // running unique work of the same name in place instead of replacing it. The view
            // lifecycle owner ends the observation when the view is destroyed, even if the
            // fragment lives on.
            androidx.work.WorkManager.getInstance(context).getWorkInfoByIdLiveData(BaseWorker.enqueueWork(2014, true, "", SyncUserReviewWorker.class, null, ExistingWorkPolicy.KEEP, context).getId()).observe(lifecycleOwner, observer);
        }
        UsageTracker.trackActivity(getContext(), "User review fm");
    }
}
