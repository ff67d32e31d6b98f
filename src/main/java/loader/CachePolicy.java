package loader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Which loaded data goes to the disk cache, by Glide's disk cache strategy. */
public class CachePolicy {
    public final DiskCacheStrategy strategy;

    public CachePolicy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }

    public boolean isDataCacheable(DataSource source) {
        return strategy.isDataCacheable(source);
    }
}
