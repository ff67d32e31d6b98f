package app.binding;

/** Held by app.sqlite.DatabaseSupport; nothing reads it back yet. */
public interface BindingCallback {
}
