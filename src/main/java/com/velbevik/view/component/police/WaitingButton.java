package com.velbevik.view.component.police;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callback3.ItemCallbacks;
import app.concurrent.AppExecutors;
import app.tasks4.TaskRunner;

/**
 * Button that runs a waiting task when clicked: its content (the first child) is disabled and a
 * progress wheel shows while the task's value is computed in the background; the task's
 * {@link ItemCallbacks#matches(Object)} then decides whether it succeeded (see TaskRunner kind 10).
 */
public class WaitingButton extends FrameLayout {

    public ItemCallbacks waitingTask;
    public View contentView;
    public ProgressBar progressView;
    /** True from the click until the task's result is handled. */
    public boolean running;
    public boolean enableOnSuccess = true;
    public boolean hideOnSuccess;
    public boolean restoreOnFailure = true;

    public WaitingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaitingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        progressView = new ProgressBar(getContext());
        progressView.setVisibility(View.INVISIBLE);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The task runs on each click; null drops it. */
    public void setWaitingTask(ItemCallbacks task) {
        waitingTask = task;
        setOnClickListener(task == null ? null : v -> submit(true));
    }

    /** When false, the caller ends the waiting state itself with {@link #stopWaiting()}. */
    public void setAutoEndLoading(boolean autoEnd) {
        enableOnSuccess = autoEnd;
        restoreOnFailure = autoEnd;
    }

    public void setHideOnSearch(boolean hide) {
        hideOnSuccess = hide;
    }

    /** Runs the task now, unless one is already running, its content is disabled or the task is not enabled. */
    public void submit(boolean fromUser) {
        if (waitingTask == null || running || (contentView != null && !contentView.isEnabled()) || !waitingTask.isEnabled()) {
            return;
        }
        AppExecutors.runBackground(new TaskRunner(this, waitingTask, 10));
        startWaiting();
    }

    public void triggerTask(boolean fromUser) {
        submit(fromUser);
    }

    /** Sets the text of the content, when the content is a text view. */
    public void setText(int resId) {
        if (contentView instanceof TextView) {
            ((TextView) contentView).setText(resId);
        }
    }

    public void setWaiting(boolean waiting) {
        if (waiting) {
            startWaiting();
        } else {
            stopWaiting();
        }
    }

    public void startWaiting() {
        running = true;
        if (contentView != null) {
            contentView.setEnabled(false);
        }
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void startLoading() {
        startWaiting();
    }

    public void stopWaiting() {
        restore();
    }

    public void stopLoading() {
        restore();
    }

    public void finishLoading() {
        restore();
    }

    public void hideProgress() {
        restore();
    }

    public void endLoading() {
        restore();
    }

    public void resetState() {
        restore();
    }

    /** Clears any waiting state: the content is shown and enabled again. */
    public void reset() {
        restore();
    }

    public void restore() {
        running = false;
        if (contentView != null) {
            contentView.setEnabled(true);
            contentView.setVisibility(View.VISIBLE);
        }
        if (progressView != null) {
            progressView.setVisibility(View.INVISIBLE);
        }
    }

    /** Drops the task, so that a result arriving later is the only thing left to handle. */
    public void release() {
        setWaitingTask(null);
    }

    public void cancel() {
        release();
    }
}
