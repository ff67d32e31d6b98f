/*
 * Background job that runs JournalSync.synchronize with the fragment's context while the
 * fragment's swipe-refresh spinner is shown. onPreExecute turns the spinner on, doInBackground
 * synchronizes, and onPostExecute turns the spinner off, each UI step only while GuideUtilsKt
 * reports the fragment available. Mode 0 returns TRUE from the background step and follows up with
 * journalLoader.scheduleUpdate(FALSE). Any other mode returns null and follows up with
 * JournalMainFragment.onRefreshFinished.
 */
package app.tasks4;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.guide.utils.GuideUtilsKt;
import app.ui.BackgroundTask;
import app.util2.AppUtils;

import com.velbevik.view.journal.main.JournalMainFragment;

import sync.JournalSync;

public final class JournalRefreshTask extends BackgroundTask {

    public final JournalMainFragment fragment;
    public final int mode;

    public JournalRefreshTask(JournalMainFragment journalMainFragment, int _action) {
        mode = _action;
        fragment = journalMainFragment;
    }

    @Override
    public final Object doInBackground() {

        // Both branches synchronize the same way; mode only changes the return value that
        // onPostExecute later reads.
        switch (mode) {
            case 0: {
                var journalFragment = fragment;
                journalFragment.getContext();
                JournalSync.synchronize(journalFragment.getContext());
                return Boolean.TRUE;
            }
            default:
                JournalSync.synchronize(fragment.getContext());
                return null;
        }
    }

    @Override
    public final void onPreExecute() {
        var itineraryFragment = fragment;
        // An unavailable fragment gets no spinner at all; both mode branches below then do the
        // same thing.
        if (!GuideUtilsKt.isFragmentUnavailable(itineraryFragment)) {

            switch (mode) {

                case 0: {
                    var swipeRefreshLayout = itineraryFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                    break;
                }
                default: {
                    var swipeRefreshLayout4 = itineraryFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout4 != null) {
                        swipeRefreshLayout4.setRefreshing(true);
                    }
                }
            }

        }
    }


    @Override
    public final void onPostExecute(Object callback) {

        var itineraryFragment = this.fragment;
        switch (mode) {
            case 0: {
                // This cast relies on the mode 0 branch of doInBackground returning Boolean.TRUE.
                Boolean refreshAction = (Boolean) callback;
                if (!GuideUtilsKt.isFragmentUnavailable(itineraryFragment)) {
                    SwipeRefreshLayout swipeRefreshLayout = itineraryFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // The spinner is turned off before the update is scheduled, and both happen
                    // only when the fragment is still available.
                    if (AppUtils.parseBooleanSafe(refreshAction)) {
                        itineraryFragment.journalLoader.scheduleUpdate(Boolean.FALSE);
                    }
                }
                return;
            }
            default: {
                // Here the finish callback sits inside the null check, so with no swipe layout the
                // spinner state and onRefreshFinished are both skipped.
                if (!GuideUtilsKt.isFragmentUnavailable(itineraryFragment)) {
                    SwipeRefreshLayout swipeRefreshLayout = itineraryFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                        JournalMainFragment.onRefreshFinished(itineraryFragment);
                    }
                }
                return;
            }
        }
    }

}
