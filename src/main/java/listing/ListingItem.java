package listing;

/** An item of a listing and its category. */
public class ListingItem {
    public String category;
}
