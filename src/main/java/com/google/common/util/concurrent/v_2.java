package com.google.common.util.concurrent;

/**
 * AsyncFunction under its short name.
 */
public interface v_2<I, O> extends AsyncFunction<I, O> {
}
