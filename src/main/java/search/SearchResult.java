/*
 * Holds a raw, untyped items list that starts as an empty ArrayList.
 */
package search;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {
    public List items = new ArrayList();
}
