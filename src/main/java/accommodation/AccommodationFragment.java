package accommodation;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import app.concurrent.AppExecutors;
import app.cosmos.util.DateRangeTask;
import app.cosmos.util.RangeCallback;
import app.dialogs3.DateRangeListener;
import app.guide.store.TripDatabase;

/**
 * Asks for the check-in and check-out dates of a stay: a date range picker over the trip's days,
 * whose choice stores the place's stay on the main trip (DateRangeListener) and then goes to the
 * callback.
 */
public final class AccommodationFragment {
    private AccommodationFragment() {
    }

    /** owner is the screen asking: a fragment or an activity. */
    public static void show(int poiId, FragmentManager manager, Object owner, RangeCallback callback) {
        Activity activity = owner instanceof Fragment ? ((Fragment) owner).getActivity() : (Activity) owner;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LocalDateTime[] trip = time.TimeUtils.getTripRange(TripDatabase.getInstance(activity));
        OffsetDateTime start = trip != null ? trip[0].atOffset(ZoneOffset.UTC) : OffsetDateTime.now();
        OffsetDateTime end = trip != null ? trip[1].atOffset(ZoneOffset.UTC) : start.plusDays(2);
        DateRangeListener listener = new DateRangeListener(new OffsetDateTime[]{start, end}, poiId,
                activity instanceof FragmentActivity ? (FragmentActivity) activity : null, callback);
        AppExecutors.submit(new DateRangeTask(activity, manager, start, end, start, end, listener, false, false, true));
    }

    public static void showDateRangeDialog(int poiId, FragmentManager manager, Object owner, RangeCallback callback) {
        show(poiId, manager, owner, callback);
    }
}
