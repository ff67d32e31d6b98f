package app.threads;

import java.util.concurrent.ThreadFactory;

/** Makes the threads of a single-thread executor. */
public class ItemBuilder implements ThreadFactory {

    public ItemBuilder(int a0) {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
