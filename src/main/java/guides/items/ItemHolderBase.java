/*
 * Abstract subclass of BaseItem that adds no members.
 */
package guides.items;

import support.BaseItem;

public abstract class ItemHolderBase extends BaseItem {
}
