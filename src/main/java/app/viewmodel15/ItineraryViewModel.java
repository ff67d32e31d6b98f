/*
 * Adds no members to ActiveObserver; ViewModelProviderFactory creates instances of it.
 */
package app.viewmodel15;

import app.loader.ActiveObserver;

public final class ItineraryViewModel extends ActiveObserver {
}
