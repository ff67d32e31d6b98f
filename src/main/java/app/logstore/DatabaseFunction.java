package app.logstore;

/** A step run against the store's database, returning its result. */
public interface DatabaseFunction<T, U> {
    U apply(T database);
}
