package callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.LifecycleHelper;
import app.visit2.Visit;

/**
 * Runs once a visit row's photo list has taken its new items (kind 29): the list is shown again,
 * scrolled back to its first photo.
 */
public class ListSubmitCallback implements Runnable {
    public final LifecycleHelper list;
    public final Visit visit;
    public final int kind;

    public ListSubmitCallback(LifecycleHelper list, Visit visit, int kind) {
        this.list = list;
        this.visit = visit;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecyclerView recyclerView = (RecyclerView) list.recyclerView;
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.scrollToPosition(0);
        }
    }
}
