/*
 * An empty plain class, distinct from the Fragment in searchscreen.SearchFragment.
 */
package search;

public class SearchFragment {
}
