package androidx.recyclerview.widget;

import java.util.ArrayList;

import ui.progress.AnimationCallback;
import ui.progress.IndicatorSegment;

/**
 * Serves two kinds of callers under one short name. As GridLayoutManager.SpanSizeLookup, k gives
 * the span size of a position. As the animator of an indeterminate progress drawable a, it keeps
 * the drawable's segments b and has the hooks its subclass fills: c cancels at once, m resets the
 * segments, r and v register and drop the callback for the end of the animation, s cancels after
 * the current cycle, u starts, and n refreshes the values read from the spec.
 */
public abstract class h0_2 extends GridLayoutManager.SpanSizeLookup {
    public Object a;
    public final Object b;

    public h0_2(int segmentCount) {
        ArrayList<IndicatorSegment> segments = new ArrayList<>();
        for (int index = 0; index < segmentCount; index++) {
            segments.add(new IndicatorSegment());
        }
        this.b = segments;
    }

    public h0_2(int kind, boolean flag) {
        this.b = new ArrayList<IndicatorSegment>();
    }

    public int k(int position) {
        return 1;
    }

    @Override
    public final int getSpanSize(int position) {
        return k(position);
    }

    public void c() {
    }

    public void m() {
    }

    public void n() {
    }

    public void r(AnimationCallback callback) {
    }

    public void s() {
    }

    public void u() {
    }

    public void v() {
    }
}
