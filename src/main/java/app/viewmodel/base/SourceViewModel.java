/*
 * Sends items to the inherited liveData by casting it to ActiveObserver, so createLiveData must
 * return one or the cast fails. clearSourceData calls l(null) only when d() is non-null.
 */
package app.viewmodel.base;

import app.loader.ActiveObserver;

public abstract class SourceViewModel extends BaseViewModel {
    public final void addSourceItem(Object item) {
        ((ActiveObserver) liveData).i(item);
    }

    public final void setSourceItem(Object item) {
        ((ActiveObserver) liveData).l(item);
    }

    public static void clearSourceData(ActiveObserver liveData) {
        if (liveData.d() != null) {
            liveData.l(null);
        }
    }
}
