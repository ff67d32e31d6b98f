/*
 * Concrete ActiveObserver with no added members; MapViewModelFactory creates it as its repository.
 */
package app.viewmodel8;

import app.loader.ActiveObserver;

public final class MapViewModel
        extends ActiveObserver {
}
