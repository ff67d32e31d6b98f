/*
 * An ActiveObserver with no added members. ViewModelFactory returns it as its repository.
 */
package app.viewmodel11;

import app.loader.ActiveObserver;

public final class GuideViewModel extends ActiveObserver {
}
