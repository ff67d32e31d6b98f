/*
 * An empty public class in the listing package, with no fields or methods.
 */
package listing;

public class ListingFragment {

}
