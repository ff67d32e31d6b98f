package androidx.loader.content;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the numbered threads of a background pool; kind 3 names them for disk work.
 */
public final class f_2 implements ThreadFactory {
    public final int a;
    public final AtomicInteger b = new AtomicInteger(0);

    public f_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("arch_disk_io_" + b.getAndIncrement());
        return thread;
    }
}
