package app.link;

/** Held by app.sqlite.DatabaseSupport; nothing reads it back yet. */
public interface LinkSource {
}
