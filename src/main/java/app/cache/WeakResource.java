/*
 * Fields keep their defaults: the constructor stores no argument and clear() does nothing.
 */
package app.cache;

public class WeakResource {
    public boolean isCacheable;
    public Object key;
    public app.cache.JournalFilters resource;

    public WeakResource(app.cache.key.ResourceKey a0, app.cache.ResourceWrapper a1, java.lang.ref.ReferenceQueue a2) {
    }

    public void clear() {
    }
}
