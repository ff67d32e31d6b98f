/*
 * from always returns null and isPending always returns false, whatever the input.
 */
package documentlist;

public class DocumentItem {

    public DocumentItem() {
    }

    public static documentlist.DocumentItem from(document.DocumentEntry a0, boolean a1) {
        return null;
    }

    public boolean isPending() {
        return false;
    }
}
