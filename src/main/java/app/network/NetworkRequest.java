package app.network;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to the network: its cache key, the markers of what happened to it, and who is told
 * when it finishes.
 */
public class NetworkRequest {
    public final String cacheKey;
    public final List<String> markers = new ArrayList<>();
    public RequestFinishedListener completeListener;

    public NetworkRequest(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void addMarker(String marker) {
        markers.add(marker);
    }

    public void setNetworkRequestCompleteListener(RequestFinishedListener listener) {
        this.completeListener = listener;
    }
}
