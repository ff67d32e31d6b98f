package viewmodel;

import android.app.Application;
import android.content.Context;

import app.api.ApiResponse;
import app.guide.utils.GuideUtilsKt;
import app.loader.ContextLoader;
import app.playback.metrics.TravelRequests;
import app.trip.data.ErrorEvent;
import app.util2.AppUtils;

/**
 * The sync of the user's voyages with the server. Each load asks for the voyages, stores them
 * when the server sends any, and delivers the outcome as an ErrorEvent: its code is the
 * response's status (203 signed out, 505 offline), or -501 when no response came. fullRefresh
 * carries the load's force flag on to the reload of the trip list.
 */
public class SettingObserver extends ContextLoader {

    public SettingObserver(Application application) {
        super(application);
    }

    @Override
    public Object loadData(Context applicationContext, boolean firstLoad) {
        ErrorEvent event = new ErrorEvent();
        event.fullRefresh = firstLoad;
        ApiResponse response = TravelRequests.getUserVoyages(applicationContext);
        if (response == null) {
            event.code = -501;
            return event;
        }
        event.code = response.status;
        if (response.isOk() && ApiResponse.hasBody(response)) {
            GuideUtilsKt.syncVoyages(AppUtils.parseJsonObject((String) response.body), this, applicationContext);
        }
        return event;
    }
}
