package itemholders;

/**
 * Holds one registry item and its value.
 */
public class ItemHolder {

    /** A registry item. */
    public static class Item {
        public Object value;
    }

    public final Item item = new Item();
}
