/*
 * Reacts to two different live-data sources on behalf of a SearchPoiFragment, choosing its
 * behaviour by the type given at construction. Type 0 reads values as ToggleState and, for any
 * non-null value, resubmits the fragment's pendingQuery through scheduleSearch. Every other type
 * reads values as IntKey. When the key is 1 and the fragment is available, it focuses the search
 * field and shows the keyboard.
 */
package app.searchpoi;

import androidx.lifecycle.Observer;

import app.util2.AppUtils;

import app.guide.utils.GuideUtilsKt;

import app.state3.ToggleState;

import app.trip.viewmodel.IntKey;

public final class SearchPoiObserver implements Observer {
    public final int type;
    public final SearchPoiFragment fragment;

    public SearchPoiObserver(SearchPoiFragment searchPoiFragment, int i) {
        this.type = i;
        this.fragment = searchPoiFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ToggleState toggleState = (ToggleState) obj;
                SearchPoiFragment searchPoiFragment = this.fragment;
                if (toggleState == null) {
                    searchPoiFragment.getClass();
                    return;
                } else {
                    // pendingQuery may still be null if nothing was searched yet. It is passed on
                    // unchanged.
                    searchPoiFragment.scheduleSearch(searchPoiFragment.pendingQuery);
                    return;
                }
            default:
                IntKey intKey = (IntKey) obj;
                SearchPoiFragment searchPoiFragment2 = this.fragment;
                searchPoiFragment2.getClass();
                // The check comes first because searchEditText is only assigned in onViewCreated.
                // Null values and keys other than 1 are ignored.
                if (!GuideUtilsKt.isFragmentUnavailable(searchPoiFragment2)) {
                    if (intKey != null && intKey.key == 1) {
                        searchPoiFragment2.searchEditText.requestFocus();
                        searchPoiFragment2.searchEditText.requestFocusFromTouch();
                        AppUtils.focusAndShowKeyboard(searchPoiFragment2.searchEditText);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
