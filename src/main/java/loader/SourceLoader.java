package loader;

import model.LoadRequest;

/** A load from a source: its current request, its callback, and data waiting for the cache. */
public class SourceLoader {
    public static class Helper {
        public CachePolicy cachePolicy;
    }

    public final Helper helper = new Helper();
    public FetcherCallback callback;
    public DataKey originalKey;
    public LoadRequest currentLoad;
    public Object dataToCache;
}
