package web;

import android.net.Uri;

import java.util.HashMap;

/** The query parameters of a link. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The query parameters of the URL by name; empty for a URL without a query or for null. */
    public static HashMap<String, String> parseQuery(String url) {
        HashMap<String, String> values = new HashMap<>();
        if (url == null) {
            return values;
        }
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical()) {
            return values;
        }
        for (String name : uri.getQueryParameterNames()) {
            values.put(name, uri.getQueryParameter(name));
        }
        return values;
    }
}
