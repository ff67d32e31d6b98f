package androidx.camera.core.impl;

import java.util.concurrent.Executor;

/**
 * A source of camera state that observers follow, Observable under its short name: l adds an
 * observer to be told on the executor, p takes one off.
 */
public interface j1_2 {
    void l(Executor executor, i1_2 observer);

    void p(i1_2 observer);
}
