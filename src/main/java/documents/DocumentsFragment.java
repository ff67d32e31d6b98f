/*
 * Holds three untyped fields; getString ignores its argument and returns null.
 */
package documents;

public class DocumentsFragment {
    public Object activity;
    public Object context;
    public Object viewLifecycleOwner;

    public Object getString(Object a0) {
        return null;
    }
}
