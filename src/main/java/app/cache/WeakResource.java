package app.cache;

public class WeakResource {
    public boolean isCacheable;
    public Object key;
    public Object resource;

    public WeakResource(app.cache.key.ResourceKey a0, app.cache.ResourceWrapper a1, java.lang.ref.ReferenceQueue a2) {
    }

    public void clear() {
    }
}
