/*
 * onSelected ignores its argument and always returns null, whatever is selected.
 */
package app.listing;

public class SelectionCallback {

    public Object onSelected(Object a0) {
        return null;
    }
}
