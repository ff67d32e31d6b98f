package androidx.recyclerview.widget;

import android.view.View;

import com.google.android.material.datepicker.d_2;
import com.velbevik.view.travel.destination.TripEntryActivity;

/**
 * A scroll listener of a screen's list; kind 1 shows the shadow under the header of the trip
 * screen while its list is scrolled away from the top.
 */
public final class p2_2 extends RecyclerView.OnScrollListener {
    public final Object a;
    public final int b;

    public p2_2(Object owner, int kind) {
        this.a = owner;
        this.b = kind;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        d_2 binding = ((TripEntryActivity) a).binding;
        if (binding != null && binding.f != null) {
            ((View) binding.f).setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
