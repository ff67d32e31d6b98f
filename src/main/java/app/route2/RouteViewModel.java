/*
 * Loader for route details: refresh queues a BackgroundTask with this loader and 16, and
 * setRouteInfo publishes the result.
 */
package app.route2;

import app.text.Strings;
import app.util2.AppUtils;
import app.concurrent.AppExecutors;
import app.async.BackgroundTask;
import app.loader.RefreshableLoader;

import android.app.Application;
import android.content.Context;

public final class RouteViewModel extends RefreshableLoader {
    public final Context context;

    public RouteViewModel(Application app) {
        this.context = app;
    }

    /**
     * Puts nullable first and nonBlank after a comma: ("Paris", "France") gives "France, Paris",
     * while ("", "France") returns "France" as it is, since the separator is added only when both
     * are non-blank.
     */
    public static String joinNonBlank(String nonBlank, String nullable) {
        if (!AppUtils.isBlank(nonBlank)) {
            if (!AppUtils.isBlank(nullable)) {
                nullable = Strings.concat(nullable, ", ");
            }
            return Strings.concat(nullable, nonBlank);
        } else {
            return nullable;
        }
    }

    /** Hands the loaded route details, or null, to the observers. */
    public final void setRouteInfo(RouteInfo info) {
        i(info);
    }

    @Override
    public final void refresh() {
        AppExecutors.execute(new BackgroundTask(this, 16));
    }
}
