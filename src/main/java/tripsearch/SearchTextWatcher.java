/*
 * Feeds edits of a search field to one of three fragment kinds, chosen by mode, and keeps a clear
 * button's visibility in step with the text. Trip mode stores the text in the fragment, runs a
 * repository search and saves the text in preferences. Browser mode opens the search or refreshes
 * the browser list, and the remaining mode passes the text to the search screen as its query. Only
 * trip mode forwards before-change and after-change events.
 */
package tripsearch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.browse.list.BaseBrowserFragment;
import app.concurrent.AppExecutors;
import app.locale.UserPrefs;
import searchbase.BaseSearchFragment;
import searchdata.SearchRepository;
import searchdata.SearchViewModel;
import searchscreen.SearchFragment;
import app.transport.MultiModeTask;
import util.AppUtils;

public final class SearchTextWatcher implements TextWatcher {

    // 0: trip search, 1: browser search, any other value: search screen
    public final int mode;

    public final Fragment owner;
    /**
     * Shown only once the text is longer than two characters, e.g. visible at 3 characters and
     * hidden at 2.
     */
    public final View clearButton;

    public SearchTextWatcher(Fragment owner, View clearButton, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.clearButton = clearButton;
    }

    private void onEditableUpdated(Editable editable) {
    }

    private void onEditableReset(Editable editable) {
    }

    private void onTextBeforeChanged(int start, int before, int count, CharSequence text) {
    }

    private void onTextBeforeReplaced(int start, int before, int count, CharSequence text) {
    }

    private void onTextBeforeCleared(int start, int before, int count, CharSequence text) {
    }

    private void onTextCountChanged(int start, int before, int count, CharSequence text) {
        // The owner must be a TripSearchFragment in this mode, or the cast throws.
        BaseSearchFragment fragment = (TripSearchFragment) owner;
        if (text != null && text.length() > 2) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }

        fragment.searchText = text;
        fragment.delayer.setDelay(0);

        SearchViewModel viewModel = (SearchViewModel) fragment.viewModel;
        CharSequence query = fragment.searchText;
        SearchRepository repository = (SearchRepository) viewModel.getRepository(false);
        // The query is dispatched with a true flag here, while the fragment's refreshData sends
        // false for the same repository and query.
        AppExecutors.runDual(new MultiModeTask(repository, true, query, 2));
    }

    private void onEditableChanged(Editable editable) {
        String text = editable.toString();
        BaseSearchFragment fragment = (TripSearchFragment) owner;
        UserPrefs prefs = UserPrefs.getInstance(fragment.getContext());
        // Saved on every edit, so the fragment restores this text the next time its view is
        // created.
        prefs.setString("CURRENT_TRIP_SEARCH", text);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0: onEditableChanged(editable); break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0: onTextBeforeChanged(start, count, after, s); break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0: onTextCountChanged(start, before, count, s); break;
            case 1: onBrowserTextChanged(s); break;
            default: onTextReplaced(start, before, count, s); break;
        }
    }

    private void onBrowserTextChanged(CharSequence charSequence) {
        BaseBrowserFragment fragment = (BaseBrowserFragment) owner;
        // While search is closed, the first non-empty input opens it instead of filtering. Once it
        // is open, each edit stores the text, sets the clear button and refreshes the data.
        if (fragment.searchOpen) {

            fragment.searchText = charSequence.toString();
            // A blank text, as AppUtils judges it, hides the button even when it is longer than
            // two characters.
            if (AppUtils.isBlank(fragment.searchText)) {
                clearButton.setVisibility(View.INVISIBLE);
            } else if (fragment.searchText.length() > 2) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }

            fragment.refreshData();

        } else if (charSequence != null && charSequence.length() > 0) {
            fragment.openSearch();
        }
    }

    private void onTextReplaced(int start, int before, int count, CharSequence text) {
        if (text != null && text.length() > 2) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }

        SearchFragment fragment = (SearchFragment) owner;
        String query = AppUtils.toStringOrEmpty(text);
        fragment.lifecycleHelper.setQuery(query);
    }
}
