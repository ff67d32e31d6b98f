package app.state4;

import androidx.collection.LongSparseArray;

import app.state.ObservableValue;

import app.ui.decoration.StickyHeaderAdapter;

/**
 * Holds a repository together with a separate observable value; neither field can be reassigned.
 */
public final class TargetStateHolder {
    public final StickyHeaderAdapter repository;
    public final ObservableValue liveData = new ObservableValue();
    /** Header views drawn by the sticky header decoration, by header id. */
    public final LongSparseArray<Object> headerCache = new LongSparseArray<>();

    public TargetStateHolder(StickyHeaderAdapter repository) {
        this.repository = repository;
    }
}
