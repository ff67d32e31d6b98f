/*
 * Both constructors accept and discard their arguments, keeping no state.
 */
package documents;

public class DocumentsRefresh {

    public DocumentsRefresh() {
    }

    public DocumentsRefresh(Object a0, Object a1) {
    }
}
