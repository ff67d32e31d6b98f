package com.bumptech.glide.load.data;

import com.bumptech.glide.load.DataSource;

/** Glide's DataFetcher; d gives where its data comes from. */
public interface e_2 extends DataFetcher<Object> {
    default DataSource d() {
        return getDataSource();
    }
}
