package loader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.e_2;

import keys.CacheKey;

/** Told when a fetcher has its data or failed, or when the load must run again. */
public interface FetcherCallback {
    void onFetchReady(CacheKey sourceKey, Object data, e_2 fetcher, DataSource source, DataKey originalKey);

    void onFetchFailed(DataKey key, Exception e, e_2 fetcher, DataSource source);

    void reschedule(RunMode mode);
}
