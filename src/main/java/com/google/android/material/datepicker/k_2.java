package com.google.android.material.datepicker;

import app.typeface.TypefaceCallback;

/**
 * Kind 5: tells a font listener, on the executor that posts it, that its font request failed with
 * the given reason.
 */
public final class k_2 implements Runnable {
    public final int a;
    public final int b;
    public final Object c;

    public k_2(int reason, int kind, Object listener) {
        this.a = reason;
        this.b = kind;
        this.c = listener;
    }

    @Override
    public final void run() {
        ((TypefaceCallback) c).onFontRetrievalFailed(a);
    }
}
