/*
 * Observes WorkManager state for a FlightInfoFragment and reloads airport data with the stored tag
 * and reason once the work is done. Action 0 expects a list of WorkInfo and waits until every item
 * is finished; any other action expects a single WorkInfo. Both return early when GuideUtilsKt
 * reports the fragment unavailable.
 */
package app.transport;

import androidx.lifecycle.Observer;

import app.guide.utils.GuideUtilsKt;
import androidx.work.WorkInfo;

import java.util.List;

public final class StatusObserver implements Observer {
    public final int action;
    public final FlightInfoFragment host;
    public final String tag;
    public final String reason;

    public StatusObserver(FlightInfoFragment host, String tag, String reason, int action) {
        this.action = action;
        this.host = host;
        this.tag = tag;
        this.reason = reason;
    }

    @Override
    public void onChanged(Object t) {
        switch (action) {
            case 0:
                List<WorkInfo> infoList = (List<WorkInfo>) t;
                if (GuideUtilsKt.isFragmentUnavailable(host)) {
                    return;
                }
                // Starts true, so an empty list counts as finished and triggers the reload. The
                // loop stops at the first unfinished item, leaving the flag false.
                boolean finished = true;
                for( WorkInfo wi : infoList ){
                    finished = wi.getState().isFinished();
                    if( !finished ){
                        break;
                    }
                }
                if (finished) {
                    host.loadAirportData(tag, reason, true);
                }
                return;
            default:
                WorkInfo workInfo = (WorkInfo) t;
                if (GuideUtilsKt.isFragmentUnavailable(host)) {
                    return;
                }
                // A null WorkInfo is ignored; only a finished state calls loadAirportData with
                // true.
                if (workInfo != null && workInfo.getState().isFinished()) {
                    host.loadAirportData(tag, reason, true);
                }
                return;
        }
    }
}
