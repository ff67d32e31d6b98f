package x7;

/**
 * A resource Glide holds, such as a decoded bitmap.
 */
public interface Resource<T> extends com.bumptech.glide.load.engine.Resource<T> {
}
