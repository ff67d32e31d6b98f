package com.google.common.util.concurrent;

import java.util.concurrent.Executor;

/**
 * The executor that runs each task at once on the calling thread.
 */
public enum w_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
