package com.google.common.util.concurrent;

import java.io.IOException;

import app.work.HandlerHolder;

/**
 * A download event posted to the holder's handler (TaskRunnable mode 22): progress (read of
 * total bytes, total -1 when unknown), a failure, or the end (url saved to path). Run on the
 * handler's thread, it tells the holder's listener.
 */
public final class e0_2 implements Runnable {
    public final HandlerHolder holder;
    public final int kind;
    public final int read;
    public final int total;
    public final IOException error;
    public final String url;
    public final String path;

    public e0_2(HandlerHolder holder, int read, int total) {
        this(holder, 0, read, total, null, null, null);
    }

    public e0_2(HandlerHolder holder, IOException error) {
        this(holder, 1, 0, 0, error, null, null);
    }

    public e0_2(HandlerHolder holder, String url, String path) {
        this(holder, 2, 0, 0, null, url, path);
    }

    private e0_2(HandlerHolder holder, int kind, int read, int total, IOException error, String url, String path) {
        this.holder = holder;
        this.kind = kind;
        this.read = read;
        this.total = total;
        this.error = error;
        this.url = url;
        this.path = path;
    }

    @Override
    public void run() {
        HandlerHolder.Listener listener = holder.listener;
        if (listener == null) {
            return;
        }
        if (kind == 0) {
            listener.onProgress(read, total);
        } else if (kind == 1) {
            listener.onFailed(error);
        } else {
            listener.onComplete(url, path);
        }
    }
}
