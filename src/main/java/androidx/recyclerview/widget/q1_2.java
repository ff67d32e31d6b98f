package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * RecyclerView.ItemDecoration under its short name: f gives the offsets of an item, h draws
 * under the items.
 */
public abstract class q1_2 extends RecyclerView.ItemDecoration {

    public void f(Rect rect, View view, RecyclerView parent, h2_2 state) {
        super.getItemOffsets(rect, view, parent, state.a);
    }

    public void h(Canvas canvas, RecyclerView parent, h2_2 state) {
        super.onDraw(canvas, parent, state.a);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        f(outRect, view, parent, new h2_2(state));
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        h(c, parent, new h2_2(state));
    }
}
