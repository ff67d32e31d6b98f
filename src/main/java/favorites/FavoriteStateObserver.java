/*
 * Turns WorkInfo updates from the favorite workers into list reloads, toasts and changes to the
 * fragment's loading flag. type picks the branch: 0 for save, 1 for load, any other value for
 * refresh. Every branch ignores a null WorkInfo or an unavailable fragment and sets loading on
 * ENQUEUED; the branches differ in what they do once a run ends.
 */
package favorites;

import androidx.lifecycle.Observer;

import app.guide.utils.GuideUtilsKt;
import app.helpers2.TravelUtils;
import app.tasks.WorkInfo;
import app.tasks.WorkState;

import com.globus.cosmos.guides.R;
import com.velbevik.workers.BaseWorker;

/**
 * One instance observes one worker run; its type and fragment never change after construction.
 */
public final class FavoriteStateObserver implements Observer {
    public final int type;
    public final FavoriteBrowserFragment fragment;

    public FavoriteStateObserver(FavoriteBrowserFragment favoriteBrowserFragment, int i) {
        this.type = i;
        this.fragment = favoriteBrowserFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.type;
        FavoriteBrowserFragment favoriteBrowserFragment = this.fragment;
        // The cast expects WorkInfo updates; a null value passes the cast and is then ignored by
        // each branch.
        WorkInfo workInfo = (WorkInfo) obj;
        switch (i) {
            // Save: SUCCEEDED reloads, shows the Done toast and clears loading; FAILED reloads and
            // clears loading without a toast; any other state leaves loading as it is.
            case 0: {
                if (!GuideUtilsKt.isFragmentUnavailable(favoriteBrowserFragment) && workInfo != null) {
                    WorkState workState = workInfo.state;
                    WorkState enqueued = WorkState.ENQUEUED;
                    if (workState == enqueued) {
                        favoriteBrowserFragment.loading = true;
                    }
                    if (workState == WorkState.SUCCEEDED) {
                        favoriteBrowserFragment.refreshData();
                        TravelUtils.showToastResource(R.string.Done, favoriteBrowserFragment.getActivity(), 0);
                        favoriteBrowserFragment.loading = false;
                        return;
                    } else if (workState == WorkState.FAILED) {
                        favoriteBrowserFragment.refreshData();
                        favoriteBrowserFragment.loading = false;
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            case 1: {
                if (!GuideUtilsKt.isFragmentUnavailable(favoriteBrowserFragment) && workInfo != null) {
                    WorkState workState = workInfo.state;
                    WorkState enqueued = WorkState.ENQUEUED;
                    if (workState == enqueued) {
                        favoriteBrowserFragment.loading = true;
                    }
                    // Same as save except the success toast reports loaded favorites.
                    if (workState == WorkState.SUCCEEDED) {
                        favoriteBrowserFragment.refreshData();
                        TravelUtils.showToastResource(R.string.Your_favorites_have_been_loaded, favoriteBrowserFragment.getActivity(), 0);
                        favoriteBrowserFragment.loading = false;
                        return;
                    } else if (workState == WorkState.FAILED) {
                        favoriteBrowserFragment.refreshData();
                        favoriteBrowserFragment.loading = false;
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            default: {
                if (!GuideUtilsKt.isFragmentUnavailable(favoriteBrowserFragment) && workInfo != null) {
                    WorkState workState = workInfo.state;
                    WorkState enqueued = WorkState.ENQUEUED;
                    if (workState == enqueued) {
                        favoriteBrowserFragment.loading = true;
                    }
                    // This reflects the swipe spinner, which initHelpers turns on before its load
                    // while refresh() does not, so the two start paths can end differently.
                    boolean isRefreshClicked = favoriteBrowserFragment.swipeRefresh.isRefreshing();
                    // Trace: RUNNING with the spinner off skips the block and sets loading;
                    // RUNNING with the spinner on enters it, matches no case and leaves loading
                    // unchanged; ENQUEUED enters it and ends in the last branch, keeping loading
                    // true from above.
                    if (workState != WorkState.RUNNING || isRefreshClicked) {
                        // finished as BaseWorker.isFinished counts it: FAILED, CANCELLED or BLOCKED
                        if ((workState == WorkState.FAILED || workState == WorkState.CANCELLED || workState == WorkState.BLOCKED) && isRefreshClicked) {
                            favoriteBrowserFragment.refreshData();
                            favoriteBrowserFragment.loading = false;
                            return;
                        } else if (workState == WorkState.SUCCEEDED) {
                            favoriteBrowserFragment.refreshData();
                            favoriteBrowserFragment.loading = false;
                            return;
                        } else {
                            // A finished state other than SUCCEEDED, without isRefreshClicked,
                            // does not reload; FAILED and CANCELLED still clear loading.
                            if (workState == WorkState.FAILED || workState == WorkState.CANCELLED) {
                                favoriteBrowserFragment.loading = false;
                            }
                            return;
                        }
                    }
                    // Reached only for RUNNING while the spinner is off.
                    favoriteBrowserFragment.loading = true;
                    return;
                }
                return;
            }
        }
    }
}
