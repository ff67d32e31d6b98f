/*
 * setSelection ignores its argument and returns null on every call.
 */
package app.selection;

public class SelectionView {

    public Object setSelection(Object a0) {
        return null;
    }
}
