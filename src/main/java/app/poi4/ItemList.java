/*
 * Holds a list of items, empty at creation, that callers fill directly.
 */
package app.poi4;

import java.util.ArrayList;

public final class ItemList {
    public final ArrayList items = new ArrayList<>();
}
