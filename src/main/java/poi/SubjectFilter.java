/*
 * Holds one untyped value, named for a sort button.
 */
package poi;

public class SubjectFilter {
    public Object showSortBtn;
}
