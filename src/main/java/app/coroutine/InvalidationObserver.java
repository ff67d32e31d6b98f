package app.coroutine;

import java.util.Set;

/** Watches tables of a database and is told when any of them changes. */
public abstract class InvalidationObserver {
    public final String[] tables;

    protected InvalidationObserver(String[] tables) {
        this.tables = tables;
    }

    public abstract void onInvalidated(Set<String> tables);
}
