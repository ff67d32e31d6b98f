package com.google.common.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** A future already completed with its value a, under its short name; b is completed with null. */
public class c0_2<V> implements ListenableFuture<V> {
    public static final c0_2<Object> b = new c0_2<>(null);

    public final V a;
    private final ListenableFuture<V> future;

    public c0_2(V value) {
        this.a = value;
        this.future = Futures.immediateFuture(value);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        future.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() {
        return a;
    }

    @Override
    public V get(long timeout, TimeUnit unit) {
        return a;
    }
}
