/*
 * Row click handler. It records the tapped point's row id as the fragment's selected id, then adds
 * to the activity's ReviewStore a ViewState constructed with 1, marked selected and carrying that
 * row id in kind. Observers of the store can then react to the selection.
 */
package app.places;

import app.poi4.PointOfInterest;
import app.state.ViewState;
import app.viewmodel.ReviewStore;
import app.viewmodel.base.SourceViewModel;

import ui.list.Consumer2;

public final class PlaceSelectListener implements Consumer2 {
    public final PlaceListFragment fragment;

    public PlaceSelectListener(PlaceListFragment placeListFragment) {
        this.fragment = placeListFragment;
    }

    @Override
    public final void accept(Object obj) {
        PointOfInterest pointOfInterest = (PointOfInterest) obj;
        int rowId = pointOfInterest.rowId;
        PlaceListFragment placeListFragment = this.fragment;
        placeListFragment.selectedId = rowId;
        SourceViewModel store = ReviewStore.obtain(placeListFragment.getActivity());
        int itemId = pointOfInterest.rowId;
        ViewState viewState = new ViewState(1);
        viewState.kind = itemId;
        viewState.selected = true;
        store.addSourceItem(viewState);
    }
}
