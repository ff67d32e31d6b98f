/*
 * Serves CouponListFragment for two streams, chosen by kind: kind 0 takes cursors, and any other
 * kind takes trips. Both paths do nothing when the fragment is unavailable.
 */
package coupon;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;

import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.tasks4.TaskRunner;
import app.poi3.Trip;

public final class CouponObserver implements Observer
{
    public final int kind;
    public final CouponListFragment owner;

    public CouponObserver(CouponListFragment CouponListFragment, int k)
    {
        this.kind = k;
        this.owner = CouponListFragment;
    }

    @Override
    public final void onChanged(Object object)
    {
        switch (this.kind)
        {
            case 0:
                Cursor cursor = (Cursor)object;
                CouponListFragment fragment = this.owner;
                if (!(GuideUtilsKt.isFragmentUnavailable(fragment) || GuideUtilsKt.isFragmentUnavailable(fragment)))
                {
                    // A null cursor is passed to the adapter as well; only the scroll restore
                    // below requires a non-null cursor.
                    fragment.cursorAdapter.changeCursor(cursor);
                    if (cursor != null && !GuideUtilsKt.isFragmentUnavailable(fragment))
                    {
                        object = fragment.listView;
                        if (object != null && fragment.pendingScrollPosition >= 0)
                        {
                            ((StickyListHeadersRecyclerGridView)object).setSelection(Math.max(fragment.pendingScrollPosition, 0));
                            // The saved position is applied once and then reset, so later cursor
                            // updates keep the user's own scroll position.
                            fragment.pendingScrollPosition = -1;
                        }
                    }
                }
                return;
            default:
                Trip trip = (Trip)object;
                fragment = this.owner;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment))
                {
                    // Subject ids below 1, including -1, never start the background task; for
                    // valid ids the trip goes to a task on the background executor.
                    if (fragment.subjectId >= 1)
                    {
                        AppExecutors.runBackground(new TaskRunner(fragment, trip, 13));
                        return;
                    }
                }
                return;
        }
    }
}
