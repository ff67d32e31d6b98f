/*
 * Wraps a RangeCallback. When a start and end are chosen, it converts both to indexes within
 * range[0]..range[1] with TimeUtils.indexOf, queues a TripSqlTask for itemId on the disk executor,
 * then passes the original dates on to the wrapped callback.
 */
package app.dialogs3;

import androidx.fragment.app.FragmentActivity;

import app.cosmos.util.RangeCallback;
import task.TripSqlTask;
import time.TimeUtils;

import java.time.OffsetDateTime;

import static app.concurrent.AppExecutors.runDisk;
import static app.guide.utils.GuideUtilsKt.isFragmentActivityUnavailable;

public final class DateRangeListener implements RangeCallback {

  public final OffsetDateTime[] range;

  public final int itemId;

  public final FragmentActivity activity;

  public final RangeCallback callback;

  public DateRangeListener(OffsetDateTime[] range, int itemId, FragmentActivity activity, RangeCallback callback) {
    this.range = range;
    this.itemId = itemId;
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public final void onRangeSelected(OffsetDateTime start, OffsetDateTime end) {
    int first = TimeUtils.indexOf(start, range[0], range[1]);
    int last = TimeUtils.indexOf(end, range[0], range[1]);
    // The task is skipped when the activity is unavailable, but the wrapped callback still runs.
    if (!isFragmentActivityUnavailable(activity)) {
      runDisk(new TripSqlTask(activity, itemId, first, last));
    }
    callback.onRangeSelected(start, end);
  }
}
