package app.request;

import okhttp3.MediaType;
import okhttp3.Request;

/**
 * {@link app.net.RequestFactory} under the name these callers use.
 */
public class RequestFactory {

    public static final MediaType MEDIA_TYPE = app.net.RequestFactory.jsonMediaType;

    public static Request.Builder newRequestBuilder(String userAgent) {
        return app.net.RequestFactory.newRequestBuilder(userAgent);
    }
}
