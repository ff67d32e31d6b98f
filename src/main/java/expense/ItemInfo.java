package expense;

/**
 * Plain mutable holder. Fields stay null and 0 until assigned.
 */
public final class ItemInfo {
    public String name;
    public String label;
    public String description;
    public String iconUrl;
    public int sortOrder;
}
