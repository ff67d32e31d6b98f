package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * An executor service that hands its tasks to the served listening decorator of the given
 * service; a submits a task and returns its future.
 */
public final class k0_2 extends ForwardingListeningExecutorService {
    public final ListeningExecutorService b;

    public k0_2(ExecutorService service) {
        this.b = MoreExecutors.listeningDecorator(service);
    }

    @Override
    protected ListeningExecutorService delegate() {
        return b;
    }

    public final ListenableFuture a(Callable task) {
        SettableFuture future = SettableFuture.create();
        future.setFuture(b.submit(task));
        return future;
    }
}
