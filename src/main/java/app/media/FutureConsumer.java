package app.media;

/**
 * Takes a pending result once it is there.
 */
public interface FutureConsumer<T> {

    void accept(T future);
}
