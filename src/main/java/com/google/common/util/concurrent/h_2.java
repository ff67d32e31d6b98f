package com.google.common.util.concurrent;

/**
 * AbstractFuture under its short name, whose value may be set by its holders.
 */
public abstract class h_2<V> extends AbstractFuture<V> implements g0_2<V> {
    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override
    public boolean setFuture(ListenableFuture<? extends V> future) {
        return super.setFuture(future);
    }
}
