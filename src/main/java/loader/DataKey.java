package loader;

import com.bumptech.glide.load.Key;

/** The key a load was asked for. */
public interface DataKey extends Key {
}
