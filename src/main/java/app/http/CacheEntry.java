package app.http;

import com.android.volley.Cache;

/**
 * A cached response, as {@link Cache.Entry} keeps it.
 */
public class CacheEntry extends Cache.Entry {
}
