package app.bundle;


import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.guide.utils.GuideUtilsKt;
import app.viewmodel.base.RepositoryViewModel;
import ui.list.BaseListAdapter;

/**
 * Ties a list adapter and its recycler view to an activity-scoped list view model (source): each
 * list the model's repository publishes goes to the adapter, and listener, when set, runs once
 * that list is committed. The screens set enabled and active for their own use.
 */
public class ListController implements Observer<Object> {
    public Object adapter;
    public Object recyclerView;
    public Object source;
    public boolean enabled;
    public boolean active;
    public Runnable listener;
    private LiveData data;

    public ListController(BaseListAdapter adapter, RecyclerView recyclerView, Class viewModelClass, FragmentActivity activity) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(adapter);
        this.source = GuideUtilsKt.obtainActivityViewModel(viewModelClass, activity);
        this.data = ((RepositoryViewModel) source).getRepository(true);
        data.observe(activity, this);
    }

    @Override
    public void onChanged(Object value) {
        if (adapter != null) {
            ((BaseListAdapter) adapter).submitList(value instanceof List ? (List) value : null, listener);
        }
    }

    /** Stops observing the list and lets go of the adapter and its view. */
    public void destroy() {
        if (data != null) {
            data.removeObserver(this);
            data = null;
        }
        if (recyclerView != null) {
            ((RecyclerView) recyclerView).setAdapter(null);
        }
        recyclerView = null;
        adapter = null;
        listener = null;
    }

    public void release() {
        destroy();
    }
}
