package app.factory2;

import java.util.ArrayList;

/**
 * items is final, so only its contents change; loaded starts false.
 */
public final class ListState {
    public final ArrayList items = new ArrayList();
    public boolean loaded = false;
}
