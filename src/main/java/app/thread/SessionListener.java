package app.thread;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.k_2;
import androidx.concurrent.futures.l_2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.document.TalbeVoActivity;
import com.velbevik.view.travel.trip.fragment.TripFragment;

import app.concurrent.AppExecutors;
import app.task.CursorTask;

/**
 * One listener object for several owners, told apart by kind. Kind 11 hands its owner (a flight
 * info screen) to the picture gallery; kinds 14 and 15 resolve the result future of the periodic
 * trip sync worker and the travel worker: CursorTask kind 7 / 8 does the work in the background
 * and completes the future. Kind 13 titles the tabs of the trip documents pager.
 */
public class SessionListener implements l_2, TabLayoutMediator.TabConfigurationStrategy, androidx.core.view.OnApplyWindowInsetsListener {

    public final Object owner;
    public final int kind;

    public SessionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object n(k_2 completer) {
        switch (kind) {
            case 14:
                AppExecutors.runBackground(new CursorTask(owner, completer, 7));
                return "PeriodicTripSyncWorker";
            case 15:
                AppExecutors.runBackground(new CursorTask(owner, completer, 8));
                return "TravelWorker";
            default:
                return null;
        }
    }

    /**
     * Kind 3: a transport screen's view is padded by the system bars, so its content stays clear
     * of them.
     */
    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(@NonNull android.view.View view, @NonNull androidx.core.view.WindowInsetsCompat insets) {
        if (kind == 3) {
            androidx.core.graphics.Insets bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        }
        return insets;
    }

    /**
     * Kind 10: the tabs of the trip screen are titled by their page (GuidePagerAdapter's ids, as
     * TripLoadTask lists them: 141 the current and upcoming trips, 140 the past ones, 142 the
     * user's travelers, 143 the approvals). Kind 13: the tabs of the trip documents screen are
     * titled by their documents.
     */
    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        switch (kind) {
            case 10: {
                long page = ((TripFragment) owner).pagerAdapter.getItemId(position);
                tab.setText(page == 140 ? R.string.Past_trips : page == 142 ? R.string.My_travelers
                        : page == 143 ? R.string.Approvals : R.string.Upcoming_trips);
                return;
            }
            case 13: {
                TalbeVoActivity activity = (TalbeVoActivity) owner;
                tab.setText(activity.pagerAdapter.items.get(position).title);
                return;
            }
            default:
        }
    }
}
