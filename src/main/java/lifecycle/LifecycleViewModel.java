package lifecycle;

import app.loader.ActiveObserver;

/**
 * Adds no members of its own to ActiveObserver.
 */
public final class LifecycleViewModel extends ActiveObserver {

}
