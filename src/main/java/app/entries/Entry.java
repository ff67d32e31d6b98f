package app.entries;

/**
 * A list entry that may be hidden from the list.
 */
public interface Entry {
    boolean isHidden();
}
