package media;

import android.net.Uri;

import java.util.Map;

/**
 * A request for part of a resource: its address, method, body and headers, the byte range
 * (position and length, -1 for the rest), the key it is cached under and its flags.
 */
public class UrlRequest {
    public final Uri uri;
    public final int httpMethod;
    public final byte[] body;
    public final Map<String, String> headers;
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    public UrlRequest(Uri uri, int httpMethod, byte[] body, Map<String, String> headers, long position, long length,
            String key, int flags) {
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.body = body;
        this.headers = headers;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }
}
