/*
 * Pairs the StickyHeaderAdapter given at construction with a new ObservableValue; both fields are
 * final.
 */
package app.state4;

import app.state.ObservableValue;

import app.ui.decoration.StickyHeaderAdapter;

public final class SourceStateHolder {
    public final StickyHeaderAdapter repository;
    public final ObservableValue liveData = new ObservableValue();

    public SourceStateHolder(StickyHeaderAdapter repository) {
        this.repository = repository;
    }
}
