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
    /** The voyage whose expenses are sent, the address they go to and the language of the mail. */
    public int voyageId;
    public String email;
    public String language;
}
