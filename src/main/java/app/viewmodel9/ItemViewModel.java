/*
 * Empty ActiveObserver subclass that ItemViewModelFactory returns as its live data.
 */
package app.viewmodel9;

import app.loader.ActiveObserver;

public final class ItemViewModel extends ActiveObserver {
}
