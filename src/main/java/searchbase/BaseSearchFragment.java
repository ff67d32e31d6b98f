package searchbase;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.location2.BaseFragment;
import com.globus.cosmos.guides.R;
import ui.list.BaseListAdapter;

/**
 * Base of the search screens: on view creation it sets up the search bar, makes the view model
 * and the adapter, puts the adapter on the result list and runs the first search.
 */
public abstract class BaseSearchFragment<VIEW_MODEL, ADAPTER> extends BaseFragment {
    public VIEW_MODEL viewModel;
    public ADAPTER adapter;
    /** The results the adapter shows. */
    public final ArrayList dataSource = new ArrayList();
    public CharSequence searchText = "";
    public final Delayer delayer = new Delayer();
    /** The result list, once the view is made. */
    public RecyclerView recyclerView;

    /** How long the next search waits after a keystroke. */
    public static final class Delayer {
        public long delayMillis = 300L;

        public void setDelay(long delayMillis) {
            this.delayMillis = delayMillis;
        }
    }

    public abstract String getScrollStateKey();

    public abstract BaseListAdapter createAdapter();

    public abstract androidx.lifecycle.ViewModel createViewModel();

    public abstract void refreshData();

    public abstract void setupSearchUi();

    /** The search bar starts empty of focus, so the keyboard stays down until a tap. */
    public void initSearchBar() {
        View view = getView();
        View bar = view != null ? view.findViewById(R.id.searchEditText) : null;
        if (bar != null) {
            bar.clearFocus();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSearchUi();
        viewModel = (VIEW_MODEL) createViewModel();
        BaseListAdapter listAdapter = createAdapter();
        adapter = (ADAPTER) listAdapter;
        RecyclerView list = view.findViewById(R.id.recyclerViewList);
        recyclerView = list;
        if (list != null) {
            list.setAdapter(listAdapter);
        }
        refreshData();
    }
}
