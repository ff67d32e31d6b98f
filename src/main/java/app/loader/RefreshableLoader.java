package app.loader;

/**
 * A refreshable loader that supports start/stop lifecycle.
 * Combines ActiveLoader + Refreshable.
 */
public abstract class RefreshableLoader extends ActiveLoader implements Refreshable {
}
