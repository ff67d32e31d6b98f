/*
 * Final, empty subclass of ActiveObserver, returned by SelectableFragment as its live data
 * instance.
 */
package app.ui.select;

import app.loader.ActiveObserver;

public final class FragmentViewModel extends ActiveObserver {
}
