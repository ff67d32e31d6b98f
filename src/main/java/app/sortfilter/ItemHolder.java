/*
 * Holds one mutable, raw-typed list of items.
 */
package app.sortfilter;

import java.util.ArrayList;

public final class ItemHolder {
    public ArrayList items;
}
