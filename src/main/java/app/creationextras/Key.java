package app.creationextras;

/** The key of one value in CreationExtras. */
public interface Key<T> {
}
