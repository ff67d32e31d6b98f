/*
 * Loader that FilterViewModelFactory publishes FilterEvent objects through; all behaviour comes
 * from ActiveLoader.
 */
package app.filter2;

import app.loader.ActiveLoader;

public final class FilterViewModel extends ActiveLoader {
}
