package com.bumptech.glide.load.data;

/** Glide's DataFetcher.DataCallback under its short names: f gets the data, c the failure. */
public interface d_2 extends DataFetcher.DataCallback<Object> {
    void c(Exception e);

    void f(Object data);

    @Override
    default void onDataReady(Object data) {
        f(data);
    }

    @Override
    default void onLoadFailed(Exception e) {
        c(e);
    }
}
