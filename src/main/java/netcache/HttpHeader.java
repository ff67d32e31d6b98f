/*
 * A header's name and value, as listed in HttpResult and CacheEntry.
 */
package netcache;

/**
 * One HTTP header.
 */
public final class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
