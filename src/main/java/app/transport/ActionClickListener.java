/*
 * Turns a tap into a background DepartureLinkTask. On each click it reads the fragment's current
 * Context and queues the task on the disk executor, along with the stored data source, url, name,
 * label, code and detail. All three switch branches build the same task, so the action value does
 * not change what is queued.
 */
package app.transport;

import android.content.Context;
import android.view.View;

import app.poi.AnalyticsTracker;
import app.concurrent.AppExecutors;

public final class ActionClickListener implements View.OnClickListener {
    public final FlightInfoFragment2 fragment;
    public final AnalyticsTracker dataSource;
    public final String name;
    public final String code;
    public final String detail;
    public final String url;
    public final String label;
    /**
     * Only selects a branch in onClick: 0, 1, or anything else.
     */
    public final int action;

    public ActionClickListener(FlightInfoFragment2 fragment, AnalyticsTracker dataSource, String name, String code, String detail, String url, String label, int action) {
        this.action = action;
        this.fragment = fragment;
        this.dataSource = dataSource;
        this.name = name;
        this.code = code;
        this.detail = detail;
        this.url = url;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // The Context is read at click time, not at construction, so the task gets
                // whatever getContext() returns when the tap happens. A detached fragment returns
                // null here.
                Context app = fragment.getContext();
                AppExecutors.runDisk(new DepartureLinkTask(fragment, app, this.dataSource, this.url, this.name, this.label, this.code, this.detail));
                return;
            case 1:
                app = fragment.getContext();
                AppExecutors.runDisk(new DepartureLinkTask(fragment, app, this.dataSource, this.url, this.name, this.label, this.code, this.detail));
                return;
            default:
                app = fragment.getContext();
                AppExecutors.runDisk(new DepartureLinkTask(fragment, app, this.dataSource, this.url, this.name, this.label, this.code, this.detail));
                return;
        }
    }
}
