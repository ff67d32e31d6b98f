/*
 * Lets the user reorder visits by dragging rows up and down after a long press, saving each move
 * to the trip database as it happens. onMove accepts every target, so onMoved is called for every
 * move the helper reports. It reads both rows' holder fields and the current day and trip key,
 * then rewrites the affected visits' order and period through VisitDao. onSelectedChanged greys
 * the dragged row. clearView restores its background and passes a new ScreenTask with code 13,
 * together with the fragment's previous future, to AppExecutors.cancelAndRunCache, storing the
 * result back on the fragment.
 */
package app.guides.visitorder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.concurrent.AppExecutors;
import app.guide.loader.ScreenTask;
import app.guide.store.TripDatabase;
import app.poi3.Trip;
import app.poi3.VisitDao;
import app.time.TimeUtils;
import com.globus.cosmos.guides.R;
import ui.viewholder.BaseItemViewHolder;
import ui.viewholder.PlaceViewHolder;
import visitorder.VisitOrderFragment;
import visitorder.VisitOrderHolder;

public final class VisitOrderItemTouchCallback extends ItemTouchHelper.Callback {
    public final VisitOrderAdapter adapter;

    public VisitOrderItemTouchCallback(VisitOrderAdapter visitOrderAdapter) {
        this.adapter = visitOrderAdapter;
    }

    /**
     * Left empty because swiping is never enabled.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Up and down drag only, no swipe
        return 196611;
    }

    /**
     * Returning true for every target makes ItemTouchHelper call onMoved after each move. The
     * adapter's list itself is not changed here.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        Context context = recyclerView.getContext();
        VisitOrderAdapter visitOrderAdapter = this.adapter;
        BaseItemViewHolder fromHolder = (BaseItemViewHolder) viewHolder;
        BaseItemViewHolder toHolder = (BaseItemViewHolder) target;
        int fromPosition = viewHolder.getBindingAdapterPosition();
        int toPosition = target.getBindingAdapterPosition();
        // The trip comes from the adapter payload's fragment. Its current day and primary key
        // scope every database write below.
        Trip trip = ((VisitOrderHolder) visitOrderAdapter.payload).fragment.itinerary;
        int currentDayNumber = trip.currentDayNumber;
        int fromPeriod = fromHolder.dayPeriod;
        int toPeriod = toHolder.dayPeriod;
        int fromState = fromHolder.state;
        int toState = toHolder.state;
        int fromId = fromHolder.id;
        int toId = toHolder.id;
        TripDatabase instance = TripDatabase.getInstance(context);
        // Two place rows swap. The dragged visit takes the target's period and state, or state + 1
        // when both are equal, and the target takes the dragged row's old period and state. States
        // 3 and 5 become 5 and 3, while equal states 4 and 4 become 5 and 4. An id of exactly -1
        // on either side matches neither branch, and nothing is written.
        if (fromId > -1 && toId > -1) {
            int newState = fromState != toState ? toState : toState + 1;
            VisitDao.updateVisitOrder(fromId, newState, currentDayNumber, toPeriod, trip.primaryKey, instance);
            VisitDao.updateVisitOrder(toId, fromState, currentDayNumber, fromPeriod, trip.primaryKey, instance);
            return;
        }
        // The dragged place row is dropped on a row whose id is below -1. When both rows share a
        // period but differ in state, and the period is 1 or more, the target becomes the period
        // before it in the selected guide's configuration.
        if (fromId > -1 && toId < -1) {
            if (fromPeriod == toPeriod && fromState != toState) {
                if (fromPeriod >= 1) {
                    try {
                        // Period placed just before fromPeriod in the selected guide's configuration
                        Cursor periodCursor = instance.rawQuery2(" SELECT ZPERIODTYPECONFITEM.ZPERIODTYPE FROM ZPERIODTYPECONFITEM LEFT JOIN zguide ON zguide.zperiodtypeconf=ZPERIODTYPECONFITEM.zperiodtypeconf WHERE  zguide.zisselected=1 AND ZPERIODTYPECONFITEM.zposition=(  SELECT ZPERIODTYPECONFITEM.zposition  FROM ZPERIODTYPECONFITEM  WHERE  zguide.zperiodtypeconf=ZPERIODTYPECONFITEM.zperiodtypeconf  AND ZPERIODTYPECONFITEM.ZPERIODTYPE=" + fromPeriod + ")-1", null);
                        // If the lookup finds no row, for example when fromPeriod is the first
                        // period, the period stays unchanged.
                        int previousPeriod = fromPeriod;
                        try {
                            if (periodCursor != null && periodCursor.moveToNext()) {
                                previousPeriod = periodCursor.getInt(0);
                            }
                        } catch (Throwable e) {
                            if (periodCursor != null) {
                                try {
                                    periodCursor.close();
                                } catch (Throwable suppressed) {
                                    e.addSuppressed(suppressed);
                                }
                            }
                            throw e;
                        }
                        if (periodCursor != null) {
                            periodCursor.close();
                        }
                        toPeriod = previousPeriod;
                    } catch (Throwable ignored) {
                    }
                }
            }
            // No write happens when VisitDao.hasVisit returns true for this visit, day, target
            // period and trip.
            if (!VisitDao.hasVisit(fromId, currentDayNumber, toPeriod, trip.primaryKey, instance)) {
                // A drag upward appends the visit after the period's last order. If the last order
                // is 4, the visit gets order 5.
                if (toPosition < fromPosition) {
                    VisitDao.moveVisit(fromId, VisitDao.getLastOrderInPeriod(currentDayNumber, toPeriod, trip.primaryKey, instance) + 1, currentDayNumber, toPeriod, fromPeriod, trip.primaryKey, instance);
                } else {
                    // A downward or same-position drag puts the visit first. The existing visits
                    // of the target period are shifted down by one, so orders 1, 2 and 3 become 2,
                    // 3 and 4, and then the dragged visit gets order 1.
                    int primaryKey = trip.primaryKey;
                    try {
                        Cursor visitsCursor = VisitDao.queryVisitsByPeriod(currentDayNumber, toPeriod, primaryKey, instance);
                        if (visitsCursor != null) {
                            try {
                                // Rewinds to before the first row so the loop's first moveToNext
                                // lands on row 0.
                                visitsCursor.moveToPosition(-1);
                                long updatedAt = TimeUtils.currentTimestamp();
                                ContentValues contentValues = new ContentValues();
                                // Shift every visit of the period one place down
                                while (visitsCursor.moveToNext()) {
                                    // Column 1 is read as the visit's current order and column 0
                                    // as its z_pk. Each visit gets its order plus one and the same
                                    // update timestamp.
                                    contentValues.put("zorderinperiod", Integer.valueOf(visitsCursor.getInt(1) + 1));
                                    contentValues.put("ZUPDATEDAT", Long.valueOf(updatedAt));
                                    instance.update2("zvisit", "z_pk=" + visitsCursor.getInt(0), contentValues, null);
                                    contentValues.clear();
                                }
                            } catch (Throwable e) {
                                try {
                                    visitsCursor.close();
                                } catch (Throwable suppressed) {
                                    e.addSuppressed(suppressed);
                                }
                                throw e;
                            }
                        }
                        if (visitsCursor != null) {
                            visitsCursor.close();
                        }
                    } catch (Throwable ignored) {
                    }
                    VisitDao.moveVisit(fromId, 1, currentDayNumber, toPeriod, fromPeriod, trip.primaryKey, instance);
                }
            }
        }
    }

    /**
     * Runs when the drag or swipe ends. It replaces the disabled colour set in onSelectedChanged
     * with the normal row drawable, then schedules the fragment's task with code 13.
     */
    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        VisitOrderAdapter visitOrderAdapter = this.adapter;
        PlaceViewHolder placeViewHolder = (PlaceViewHolder) viewHolder;
        // getClass() throws NullPointerException if the adapter is null, before anything is
        // changed.
        visitOrderAdapter.getClass();
        placeViewHolder.itemView.setBackgroundResource(R.drawable.guide_html_bkg_row_items_with_selection);
        VisitOrderHolder visitOrderHolder = (VisitOrderHolder) visitOrderAdapter.payload;
        VisitOrderFragment fragment = visitOrderHolder.fragment;
        fragment.future = AppExecutors.cancelAndRunCache(new ScreenTask(fragment, 13), fragment.future);
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any state other than ItemTouchHelper.ACTION_STATE_IDLE (0) means a row was picked up, so
        // it is shown in its disabled colour until clearView restores it.
        if (actionState != 0) {
            VisitOrderAdapter visitOrderAdapter = this.adapter;
            PlaceViewHolder placeViewHolder = (PlaceViewHolder) viewHolder;
            visitOrderAdapter.getClass();
            placeViewHolder.itemView.setBackgroundColor(placeViewHolder.disabledColor);
        }
    }
}
