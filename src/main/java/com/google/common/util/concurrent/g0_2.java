package com.google.common.util.concurrent;

/**
 * ListenableFuture under its short name.
 */
public interface g0_2<V> extends ListenableFuture<V> {
}
