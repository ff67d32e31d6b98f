/*
 * Shows the trip filter items produced by TripViewModel in a five-column grid and toggles them on
 * tap. accept handles two cases. The past-trips item flips a stored preference and triggers
 * reloads, while any other item is toggled by submitting a fresh list to the adapter.
 */
package zalronor;

import android.content.Context;

import app.transport.MultiModeTask;

import java.util.ArrayList;
import java.util.List;

import ui.list.BaseListAdapter;
import ui.list.Consumer2;

import app.dialogs3.ExtraDataListFragment;

import app.concurrent.AppExecutors;

import app.locale.UserPrefs;

import app.task2.TaskRunner;

import app.viewmodel.base.RepositoryViewModel;

import searchdata.SearchRepository;
import searchdata.SearchViewModel;

import app.guide.utils.GuideUtilsKt;

public class TripListFragment extends ExtraDataListFragment<TripFilterItem, ArrayList<TripFilterItem>, TripViewModel, TripItemAdapter> {

    @Override
    public final boolean usesActivityScope() {
        return false;
    }

    @Override
    public final Class getViewModelClass() {
        return TripViewModel.class;
    }

    @Override
    public final BaseListAdapter createAdapter(Consumer2 supplied) {
        return new TripItemAdapter(supplied);
    }

    @Override
    public final int getSpanCount() {
        return 3 + 2;
    }

    @Override
    public final void accept(Object obj) {
        final TripFilterItem modifiedItem = (TripFilterItem) obj;
        final TripItemAdapter adapter = (TripItemAdapter) this.adapter;
        if (adapter == null) {
            return;
        }
        final Context ctx = getContext();
        // The past item keeps its state in preferences rather than in the list, so both this
        // filter list and the trip search are rebuilt from the new value.
        if (modifiedItem.past) {
            final boolean newValue = !modifiedItem.checked;
            UserPrefs.getInstance(ctx).putBoolean("BOOK_INCLUDE_PAST_TRIP", newValue);

            // Reloads this list
            reloadData();

            // Reloads the trip list with the current search
            RepositoryViewModel viewModel = (SearchViewModel) GuideUtilsKt.obtainActivityViewModel(SearchViewModel.class, requireActivity());
            // The trip search is rerun with the last stored keywords, or with an empty string if
            // none were saved.
            final String keywords = UserPrefs.getInstance(getContext()).getString("CURRENT_TRIP_SEARCH", "");
            final SearchRepository repository = (SearchRepository) viewModel.getRepository(false);
            AppExecutors.runDual(new MultiModeTask(repository, true, keywords, 2));
            return;
        }

        TaskRunner task = new TaskRunner(this, adapter, ctx, 14);
        // Every item is cloned, not just the toggled one, so the submitted list shares no objects
        // with the current one and the differ compares old values against new ones. Matching uses
        // equals, which looks only at name2 and past, so the checked flag does not affect it.
        final List<TripFilterItem> collection = new ArrayList<>();
        for (TripFilterItem e : (List<TripFilterItem>) adapter.differ.getCurrentList()) {
            if (e.equals(modifiedItem)) {
                TripFilterItem cl = e.clone();
                cl.checked = !e.checked;
                collection.add(cl);
            } else {
                collection.add(e.clone());
            }
        }
        adapter.submitList((List) collection, task);
    }
}
