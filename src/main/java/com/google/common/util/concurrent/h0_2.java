package com.google.common.util.concurrent;

/**
 * ListeningExecutorService under its short name.
 */
public interface h0_2 extends ListeningExecutorService {
}
