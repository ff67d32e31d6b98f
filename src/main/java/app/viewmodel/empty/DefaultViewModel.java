/*
 * ActiveObserver subclass with no state, which DefaultViewModelFactory returns from
 * createLiveData.
 */
package app.viewmodel.empty;

import app.loader.ActiveObserver;

public final class DefaultViewModel extends ActiveObserver {
    public DefaultViewModel() {
    }
}
