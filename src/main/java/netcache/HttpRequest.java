package netcache;

/**
 * A request together with the cached response it may revalidate.
 */
public class HttpRequest {
    public CacheEntry cacheEntry;

    public CacheEntry getCacheEntry() {
        return cacheEntry;
    }
}
