package model;

import com.bumptech.glide.load.data.e_2;

import keys.CacheKey;

/** A request for data: the key it is cached under and the fetcher that gets it. */
public class LoadRequest {
    public final CacheKey sourceKey;
    public final e_2 fetcher;

    public LoadRequest(CacheKey sourceKey, e_2 fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
