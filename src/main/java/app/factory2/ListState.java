package app.factory2;

import java.util.ArrayList;

/**
 * items is final, so only its contents change; loaded starts false.
 */
public final class ListState {
    public final ArrayList items = new ArrayList();
    public boolean loaded = false;
    /** Set when one of the documents still waits for its file. */
    public boolean hasPending;
}
