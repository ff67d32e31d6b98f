package netcache;

import java.util.List;

/**
 * A response: status code, body, whether it was not modified, and its headers.
 */
public final class HttpResult {
    public final int statusCode;
    public final byte[] data;
    public final boolean notModified;
    public final List<HttpHeader> headers;

    public HttpResult(int statusCode, byte[] data, boolean notModified, List<HttpHeader> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.notModified = notModified;
        this.headers = headers;
    }
}
