package app.loader;

/**
 * Interface for refreshable loaders.
 */
public interface Refreshable {

    /**
     * Refresh the loader data
     */
    void refresh();
}
