/*
 * Writes a picked range into an array owned by the caller, then forwards it to an optional next
 * callback.
 */
package app.dates;

import androidx.fragment.app.FragmentActivity;

import java.time.OffsetDateTime;

import app.cosmos.util.RangeCallback;

/** Keeps a picked check-in/check-out range in the given pair and hands it on. */
public class RangeSelectionHandler implements RangeCallback {
    /**
     * Shared with the caller, who reads the result from it; it needs at least two slots or the
     * write throws.
     */
    public final OffsetDateTime[] times;
    public final int code;
    public final FragmentActivity activity;
    public final RangeCallback callback;

    public RangeSelectionHandler(OffsetDateTime[] times, int code, FragmentActivity activity, RangeCallback callback) {
        this.times = times;
        this.code = code;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onRangeSelected(OffsetDateTime startDate, OffsetDateTime endDate) {
        // The array is filled before forwarding, so the next callback already sees the new pair.
        times[0] = startDate;
        times[1] = endDate;
        if (callback != null) {
            callback.onRangeSelected(startDate, endDate);
        }
    }
}
