/*
 * Loader with no state or behaviour of its own.
 */
package app.viewmodel7;

import app.loader.ActiveLoader;

public final class EmptyState extends ActiveLoader {
    public EmptyState() {
    }
}
