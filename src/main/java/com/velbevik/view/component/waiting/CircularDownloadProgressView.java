package com.velbevik.view.component.waiting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round progress of a download: idle, waiting to start, running with a percentage, or paused.
 */
public class CircularDownloadProgressView extends ProgressBar {

    public int progressValue;
    public boolean paused;

    public CircularDownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    /** Waiting for the download to start: no percentage yet. */
    public void startWaiting() {
        paused = false;
        setIndeterminate(true);
    }

    public void start() {
        startWaiting();
    }

    public void setProgressValue(int percent) {
        paused = false;
        progressValue = percent;
        setIndeterminate(false);
        setProgress(percent);
    }

    public void showPaused() {
        paused = true;
        setIndeterminate(false);
        setProgress(progressValue);
    }

    public void showIdle() {
        paused = false;
        progressValue = 0;
        setIndeterminate(false);
        setProgress(0);
    }

    public void reset() {
        showIdle();
    }
}
