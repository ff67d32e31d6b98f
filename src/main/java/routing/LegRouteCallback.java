package routing;

import com.zentatec.ngx.routing.SKRouteInfo;
import com.zentatec.ngx.routing.SKRouteListener;

/**
 * Hears how one leg of a route that is put together from several legs came out.
 */
public interface LegRouteCallback {

    void onLegCalculated(SKRouteInfo info);

    void onRouteError(SKRouteListener.SKRoutingErrorCode code);
}
