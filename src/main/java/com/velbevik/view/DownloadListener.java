package com.velbevik.view;

import app.running.RunningState;

/**
 * Tells a guide download started from a route whether it may go on: not once the activity that
 * asked for the route is finishing.
 */
public final class DownloadListener implements RunningState {

    public final BaseNotificationActivity activity;

    public DownloadListener(BaseNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isRunning() {
        return !activity.isFinishing();
    }
}
