package netcache;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A cached response: its body, its headers as a map and, when known, as a list.
 */
public final class CacheEntry {
    public byte[] data;
    public Map<String, String> responseHeaders = Collections.emptyMap();
    public List<HttpHeader> allHeaders;
}
