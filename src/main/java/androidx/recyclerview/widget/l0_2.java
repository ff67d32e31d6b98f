package androidx.recyclerview.widget;

import android.graphics.Canvas;

/**
 * ItemTouchHelper.Callback under its short name: the served callbacks hand on to the short ones.
 * d gives the movement flags, g whether a long press starts a drag, h follows a move, a clears a
 * row, i follows a selection change, j a swipe and f draws a row.
 */
public abstract class l0_2 extends ItemTouchHelper.Callback {

    public abstract int d(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    public abstract void j(RecyclerView.ViewHolder viewHolder);

    public boolean g() {
        return true;
    }

    public void h(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    public void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    public void i(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    public void f(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return d(recyclerView, viewHolder);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        j(viewHolder);
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return g();
    }

    @Override
    public final void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        h(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        a(recyclerView, viewHolder);
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        i(viewHolder, actionState);
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        f(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
