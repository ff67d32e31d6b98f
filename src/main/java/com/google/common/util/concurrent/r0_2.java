package com.google.common.util.concurrent;

/**
 * SettableFuture under its short name.
 */
public final class r0_2<V> extends h_2<V> {
}
