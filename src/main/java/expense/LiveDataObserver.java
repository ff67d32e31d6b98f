/*
 * Observes LiveData for the expense list dialog. Kind 0 takes WorkInfo updates of the sync work
 * and turns them into list reloads, a message and the pull-to-refresh spinner state. Any other
 * kind takes an ItemHolder and passes its items to the adapter. Both branches return early when
 * isFragmentUnavailable reports the dialog gone, so late updates change nothing.
 */
package expense;

import app.tasks.r0_2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkInfo;

import app.callback.FragmentCallback;
import app.concurrent.AppExecutors;
import app.expense.list.ExpenseAdapter;
import app.guide.utils.GuideUtilsKt;
import app.network.NetworkUtils;
import app.async.BackgroundTask;
import app.sortfilter.ItemHolder;
import app.sortfilter.ViewModelHolder;
import app.support.UiTaskRunnable;

import com.velbevik.workers.BaseWorker;

import java.util.ArrayList;

import ya.h_2;

public final class LiveDataObserver implements Observer {
    public final int kind;
    public final ExpenseListDialog fragment;

    public LiveDataObserver(ExpenseListDialog dialogFragment, int kind) {
        this.kind = kind;
        this.fragment = dialogFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                // state of the background sync work
                ExpenseListDialog dialogFragment = this.fragment;
                if (GuideUtilsKt.isFragmentUnavailable(dialogFragment) || value == null) {
                    return;
                }
                WorkInfo info = (WorkInfo) value;
                WorkInfo.State state = info.getState();
                // A reload is requested after success, and also while the work is still ENQUEUED
                // with no internet, so an offline list is reloaded though the work has not run.
                // The sort order's text resource id is passed, or -1 when none is set.
                if (state == WorkInfo.State.SUCCEEDED || (state == WorkInfo.State.ENQUEUED
                        && !NetworkUtils.isInternetAvailable(dialogFragment.getContext()))) {
                    ViewModelHolder holder = dialogFragment.viewModel;
                    int orderId = dialogFragment.sortOrder != null
                            ? dialogFragment.sortOrder.textResId
                            : -1;
                    holder.postRefresh(orderId);
                } else if (BaseWorker.isFinished(info)) {
                    String msg = r0_2.r(dialogFragment.getContext());
                    try {
                        View view = dialogFragment.feedbackMessageView;
                        h_2.f(view, msg).g();
                    } catch (Exception e) {
                    }
                }
                // The spinner changes only on a real transition: it turns on when RUNNING and not
                // yet refreshing, and off when finished and still refreshing. Any other state
                // leaves it as it is.
                boolean isRunning = dialogFragment.swipeRefreshLayout.isRefreshing();
                if (state == WorkInfo.State.RUNNING && !isRunning) {
                    dialogFragment.swipeRefreshLayout.setRefreshing(true);
                } else if (BaseWorker.isFinished(info) && isRunning) {
                    dialogFragment.swipeRefreshLayout.setRefreshing(false);
                }
                return;
            }
            default: {
                // loaded items are handed to the list adapter
                ItemHolder holder = (ItemHolder) value;
                ExpenseListDialog dialogFragment = this.fragment;
                if (!GuideUtilsKt.isFragmentUnavailable(dialogFragment) && dialogFragment.recyclerView != null) {
                    SwipeRefreshLayout refreshLayout = dialogFragment.swipeRefreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                        ExpenseAdapter adapter = dialogFragment.adapter;
                        ArrayList items = holder.items;
                        FragmentCallback callback = new FragmentCallback(dialogFragment, 3);
                        // A UiTaskRunnable wrapping a FragmentCallback for this dialog goes along
                        // with the list. BackgroundTask kind 6 is then started on AppExecutors.
                        adapter.differ.submitList(items, new UiTaskRunnable(adapter, callback, 26));
                        AppExecutors.execute(new BackgroundTask(dialogFragment, 6));
                    }
                }
                return;
            }
        }
    }

}
