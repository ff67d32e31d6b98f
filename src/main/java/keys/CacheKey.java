package keys;

import com.bumptech.glide.load.Key;

/** The key that loaded data is cached under. */
public interface CacheKey extends Key {
}
