package com.google.android.material.datepicker;

import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;

/**
 * Serves two kinds of callers under one short name: a part of a byte array c, from offset a to
 * limit b, and, made with a kind, the source of HTTP data that a() gives.
 */
public final class s_2 {
    public final int a;
    public final int b;
    public final Object c;
    public final int d;

    public s_2(byte[] array, int offset, int limit) {
        this.a = offset;
        this.b = limit;
        this.c = array;
        this.d = -1;
    }

    public s_2(int kind) {
        this.a = 0;
        this.b = 0;
        this.c = null;
        this.d = kind;
    }

    public final HttpDataSource a() {
        return new DefaultHttpDataSource.Factory().createDataSource();
    }
}
