/*
 * Stand-in for a Crashlytics worker callback: the step run where a caller needs a callback and has
 * nothing to do in it.
 */
package com.google.firebase.crashlytics.internal.concurrency;

public final class b_2 implements Runnable {

    public final int a;

    public b_2(int mode) {
        this.a = mode;
    }

    @Override
    public void run() {
    }
}
