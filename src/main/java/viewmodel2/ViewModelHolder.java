/*
 * Holder type returned by ModelRetainer.createLiveData; it adds nothing to ActiveObserver.
 */
package viewmodel2;

import app.loader.ActiveObserver;

public final class ViewModelHolder extends ActiveObserver {}
