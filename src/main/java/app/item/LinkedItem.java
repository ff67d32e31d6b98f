package app.item;

/** Held by app.sqlite.DatabaseSupport; nothing reads it back yet. */
public interface LinkedItem {
}
