/*
 * Passes each item the list reports to the documents dialog's onItemSelected, casting it to
 * DocumentItem, so an item of any other type fails with a ClassCastException.
 */
package app.trips.documents;

import ui.list.Consumer2;

import app.guide.deeplink.DocumentItem;

public final class TripDocumentsCallback implements Consumer2 {
    public final TripDocumentsDialogFragment fragment;

    public TripDocumentsCallback(TripDocumentsDialogFragment tripDocumentsDialogFragment) {
        this.fragment = tripDocumentsDialogFragment;
    }

    @Override
    public final void accept(Object obj) {
        this.fragment.onItemSelected((DocumentItem) obj);
    }
}
