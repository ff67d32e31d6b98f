/*
 * Trip search screen built on BaseSearchFragment. onViewCreated finds the search views, restores
 * the last query saved in preferences, and attaches the click listeners and a trip-mode text
 * watcher. Each edit then feeds the SearchViewModel's repository, whose results reach this
 * fragment through a SwitchObserver registered when the view model is created. onDestroy drops the
 * adapter and the view references.
 */
package tripsearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;
import app.concurrent.AppExecutors;
import focus.SearchFocusListener;
import app.guide.utils.GuideUtilsKt;
import keyboard.KeyboardUtils;
import ui.list.BaseListAdapter;
import app.action.SwitchObserver;
import app.locale.UserPrefs;
import searchbase.BaseSearchFragment;
import searchdata.SearchRepository;
import searchdata.SearchViewModel;
import searchlist.SearchAdapter;
import app.transport.MultiModeTask;

public class TripSearchFragment extends BaseSearchFragment<SearchViewModel, SearchAdapter> {

    public EditText searchEditText;
    public View searchParent;
    public TextView filterButton;
    public TextView cancelButton;
    public View searchOnlyLayout;

    public TripSearchFragment() {
    }

    @Override
    public final String getScrollStateKey() {
        return "KY_KEY_SCROLL_STATE_TAF";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trip_approval_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // References set in onViewCreated are nulled here, so any use after destruction sees null.
        adapter = null;
        searchEditText = null;
        searchParent = null;
        filterButton = null;
        cancelButton = null;
        searchOnlyLayout = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        searchOnlyLayout = view.findViewById(R.id.searchOnlyLL);
        searchParent = view.findViewById(R.id.searchParentInc);
        searchEditText = (EditText) view.findViewById(R.id.searchEditText);
        // The keyboard is hidden and focus is cleared before the focus listener is attached, so
        // this startup clearFocus is never seen by SearchFocusListener.
        KeyboardUtils.hideKeyboard(getActivity());
        searchEditText.clearFocus();

        cancelButton = (TextView) view.findViewById(R.id.cancelSearchBtn);
        searchEditText.setOnFocusChangeListener(new SearchFocusListener(this, 3));
        View cleanButton = view.findViewById(R.id.cleanITV);
        cleanButton.setOnClickListener(new SearchActionClickListener(this, 0));

        // Restore the last search text
        UserPrefs userPrefs = UserPrefs.getInstance(getContext());
        String cachedSearchText = userPrefs.getString("CURRENT_TRIP_SEARCH", "");
        // The text is set before the SearchTextWatcher is attached further down, so restoring it
        // neither reruns the search nor saves it again.
        searchEditText.setText(cachedSearchText);
        // Same rule as the watcher: more than two characters shows the button, e.g. a saved "abc"
        // shows it and "ab" hides it.
        if (cachedSearchText != null && cachedSearchText.length() > 2) {
            cleanButton.setVisibility(View.VISIBLE);
        } else {
            cleanButton.setVisibility(View.INVISIBLE);
        }
        // Set by hand because the watcher is not attached yet and so never stores this restored
        // text.
        this.searchText = cachedSearchText;

        filterButton = (TextView) view.findViewById(R.id.filterSearchITV);
        filterButton.setOnClickListener(new SearchActionClickListener(this, 1));
        cancelButton.setOnClickListener(new SearchActionClickListener(this, 2));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, cleanButton, 0));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final BaseListAdapter createAdapter() {
        return new SearchAdapter(dataSource);
    }

    @Override
    public final androidx.lifecycle.ViewModel createViewModel() {
        SwitchObserver observer = new SwitchObserver(this, 16);
        FragmentActivity activity = requireActivity();
        SearchViewModel viewModel = (SearchViewModel) GuideUtilsKt.obtainActivityViewModel(SearchViewModel.class, activity);
        ((SearchRepository) viewModel.getRepository(true)).observe(getViewLifecycleOwner(), observer);
        return viewModel;
    }

    @Override
    public final void refreshData() {
        SearchViewModel viewModel = this.viewModel;
        CharSequence query = this.searchText;
        SearchRepository repository = (SearchRepository) viewModel.getRepository(false);
        // Uses the same repository and query as the text watcher, but with a false flag.
        AppExecutors.runDual(new MultiModeTask(repository, false, query, 2));
    }

    @Override
    public final void setupSearchUi() {
        this.initSearchBar();
        searchEditText.setHint(R.string.Search);
        cancelButton.setText(R.string.Cancel);
    }
}
