/*
 * Handles touches with one listener class, chosen by mode. Modes 0 and 1 make two toggle buttons
 * act as a single switch when the finger lifts, checking one button and unchecking the other. Any
 * other mode starts dragging a list item as soon as the finger touches it.
 */
package app.events;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ResultCallback;
import ui.viewholder.PlaceViewHolder;
import visitorder.VisitOrderHolder;

public final class ToggleTouchListener implements View.OnTouchListener {

    /**
     * Fixed at construction; it also decides what first and second must be.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    public ToggleTouchListener(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode)
        {
            case 0:
            {
                ResultCallback resultCallback = (ResultCallback)first;
                View.OnTouchListener onTouchListener = (View.OnTouchListener)second;
                boolean ret = false;
                // Only ACTION_UP does anything; every other event returns false.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP)
                {
                    // A wrapped listener, if there is one, receives the event and decides the
                    // return value; without one the event is consumed (true).
                    if(onTouchListener != null)
                        ret = onTouchListener.onTouch(view, motionEvent);
                    else
                        ret = true;
                    ToggleButton onToggle = (ToggleButton)resultCallback.onToggle;
                    ToggleButton offToggle = (ToggleButton)resultCallback.offToggle;
                    // Mode 0 leaves the on toggle checked; mode 1 mirrors this.
                    onToggle.setChecked(true);
                    offToggle.setChecked(false);
                }
                return ret;
            }

            // Same as mode 0, with the two toggles' roles swapped.
            case 1:
            {
                ResultCallback callback = (ResultCallback)first;
                View.OnTouchListener onTouchListener2 = (View.OnTouchListener)second;
                boolean ret2 = false;
                if(motionEvent.getAction() == MotionEvent.ACTION_UP)
                {
                    if(onTouchListener2 != null)
                        ret2 = onTouchListener2.onTouch(view, motionEvent);
                    else
                        ret2 = true;
                    ToggleButton offToggle = (ToggleButton)callback.offToggle;
                    ToggleButton onToggle = (ToggleButton)callback.onToggle;
                    offToggle.setChecked(true);
                    onToggle.setChecked(false);
                }
                return ret2;
            }

            default:
            {
                // first must be a PlaceViewHolder and second a VisitOrderHolder, whose fragment
                // owns the ItemTouchHelper.
                RecyclerView.ViewHolder itemHolder = (PlaceViewHolder)first;
                VisitOrderHolder visitOrderHolder = (VisitOrderHolder)second;
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    ItemTouchHelper drag = visitOrderHolder.fragment.itemTouchHelper;
                    // ItemTouchHelper starts the drag only when its callback allows dragging this
                    // item and the item is in its RecyclerView.
                    drag.startDrag(itemHolder);
                }
                // Returns false so the view's own touch handling still runs.
                return false;
            }
        }
    }
}
