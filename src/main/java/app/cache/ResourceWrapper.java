/*
 * The constructor takes five arguments but keeps none; no fields exist.
 */
package app.cache;

public class ResourceWrapper {

    public ResourceWrapper(app.cache.JournalFilters a0, boolean a1, boolean a2, Object a3, app.cache.ResourceListener a4) {
    }
}
