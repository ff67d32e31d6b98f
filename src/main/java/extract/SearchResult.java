/*
 * Offers a no-argument constructor, a three-argument constructor and a static NO_RESULT field.
 */
package extract;

public class SearchResult {

    public SearchResult() {
    }

    public SearchResult(Object a0, Object a1, Object a2) {
    }

    public static Object NO_RESULT;
}
